package br.com.fenretia.VemovelFull2;

/** Module duplicatas: the other modules declare a reference to it. */
public class duplicatas {
}
