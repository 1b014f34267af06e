package br.com.fenretia.VemovelFull2;

/** Module charts: the other modules declare a reference to it. */
public class charts {
}
