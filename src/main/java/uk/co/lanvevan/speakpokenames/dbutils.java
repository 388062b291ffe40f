package uk.co.lanvevan.speakpokenames;

import anywheresoftware.b4a.BA;

public class dbutils {
public static String  _copydbfromassets(anywheresoftware.b4a.BA _ba,String _filename,boolean _internal) throws Exception{
String _targetdir = "";
// the copy stays where it is once made: an outdated one is replaced by the caller
if (_internal) { 
_targetdir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 }else {
_targetdir = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_targetdir,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename,_targetdir,_filename);
 };
return _targetdir;
}
public static String  _process_globals() throws Exception{
return "";
}
}
