package br.com.fenretia.VemovelFull2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The shared code module: formatting, parsing, settings and logging helpers. */
public class biblio {
private static biblio mostCurrent = new biblio();
public Common __c = null;
public br.com.fenretia.VemovelFull2.main _main = null;
}
