package br.com.fenretia.VemovelFull2;

/** Module relcomissao: the other modules declare a reference to it. */
public class relcomissao {
}
