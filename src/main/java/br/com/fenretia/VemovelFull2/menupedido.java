package br.com.fenretia.VemovelFull2;

/** Module menupedido: the other modules declare a reference to it. */
public class menupedido {
}
