package br.com.fenretia.VemovelFull2;

/** Module produtos: the other modules declare a reference to it. */
public class produtos {
}
