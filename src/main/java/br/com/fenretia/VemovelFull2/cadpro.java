package br.com.fenretia.VemovelFull2;

/** Module cadpro: the other modules declare a reference to it. */
public class cadpro {
}
