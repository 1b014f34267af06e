package br.com.fenretia.VemovelFull2;

/** Module relatorios: the other modules declare a reference to it. */
public class relatorios {
}
