package br.com.fenretia.VemovelFull2;

/** Module transmissao: the other modules declare a reference to it. */
public class transmissao {
}
