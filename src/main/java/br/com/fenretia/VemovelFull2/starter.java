package br.com.fenretia.VemovelFull2;

import anywheresoftware.b4a.BA;

/** Module starter: the other modules declare a reference to it; it holds the process's file helper. */
public class starter {
// Where the order header writes the files it shares (order copies as JPEG, PDF or TXT).
public static class filehelper {
public String exportDir = "";
public void Initialize() {
java.io.File _dir = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirInternal(),"vendasapp");
_dir.mkdirs();
exportDir = _dir.getAbsolutePath();
}
// The full path of a file of the export folder.
public String exportPath(String _name) {
return new java.io.File(exportDir,_name).getAbsolutePath();
}
}
public static filehelper _filehelper = null;
public static String  _process_globals() throws Exception{
_filehelper = new filehelper();
_filehelper.Initialize();
return "";
}
}
