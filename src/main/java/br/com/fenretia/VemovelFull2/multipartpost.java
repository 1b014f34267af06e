package br.com.fenretia.VemovelFull2;

/** Module multipartpost: the other modules declare a reference to it. */
public class multipartpost {
}
