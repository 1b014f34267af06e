package br.com.fenretia.VemovelFull2;

/** Module realnovidades: the other modules declare a reference to it. */
public class realnovidades {
}
