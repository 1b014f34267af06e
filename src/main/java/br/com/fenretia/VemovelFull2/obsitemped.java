package br.com.fenretia.VemovelFull2;

/** Module obsitemped: the other modules declare a reference to it. */
public class obsitemped {
}
