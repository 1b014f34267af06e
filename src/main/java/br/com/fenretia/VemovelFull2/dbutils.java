package br.com.fenretia.VemovelFull2;

/** Module dbutils: the other modules declare a reference to it. */
public class dbutils {
}
