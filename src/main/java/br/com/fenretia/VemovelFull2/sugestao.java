package br.com.fenretia.VemovelFull2;

/** Module sugestao: the other modules declare a reference to it. */
public class sugestao {
}
