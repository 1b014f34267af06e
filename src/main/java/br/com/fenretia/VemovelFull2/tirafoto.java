package br.com.fenretia.VemovelFull2;

/** Module tirafoto: the other modules declare a reference to it. */
public class tirafoto {
}
