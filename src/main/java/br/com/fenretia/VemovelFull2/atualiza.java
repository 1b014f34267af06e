package br.com.fenretia.VemovelFull2;

/** Module atualiza: the other modules declare a reference to it. */
public class atualiza {
}
