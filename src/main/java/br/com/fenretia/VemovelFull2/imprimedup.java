package br.com.fenretia.VemovelFull2;

/** Module imprimedup: the other modules declare a reference to it. */
public class imprimedup {
}
