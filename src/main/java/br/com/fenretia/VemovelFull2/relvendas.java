package br.com.fenretia.VemovelFull2;

/** Module relvendas: the other modules declare a reference to it. */
public class relvendas {
}
