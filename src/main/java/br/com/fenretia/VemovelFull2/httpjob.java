package br.com.fenretia.VemovelFull2;

/** The project's HTTP job. */
public class httpjob {
}
