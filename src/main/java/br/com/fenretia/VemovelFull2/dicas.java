package br.com.fenretia.VemovelFull2;

/** Module dicas: the other modules declare a reference to it. */
public class dicas {
}
