package br.com.fenretia.VemovelFull2;

/** Module starter: the other modules declare a reference to it. */
public class starter {
}
