package br.com.fenretia.VemovelFull2;

/** Module clientes: the other modules declare a reference to it. */
public class clientes {
}
