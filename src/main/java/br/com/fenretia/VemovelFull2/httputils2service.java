package br.com.fenretia.VemovelFull2;

/** Module httputils2service: the other modules declare a reference to it. */
public class httputils2service {
}
