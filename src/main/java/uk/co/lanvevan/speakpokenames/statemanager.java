/*
 * Keeps string settings in one static map that is loaded from settings.properties in the internal
 * folder on first use. Every get, set and save calls _loadsettings first, and _setsetting changes
 * only memory until _savesettings writes the whole map back. _process_globals must run first,
 * because it creates the empty map and sets the file name.
 */
package uk.co.lanvevan.speakpokenames;

import anywheresoftware.b4a.BA;

public class statemanager {
public static anywheresoftware.b4a.objects.collections.Map _settings = null;
public static String _settingsfile = "";
public static String  _getsetting(anywheresoftware.b4a.BA _ba,String _key,String _defaultvalue) throws Exception{
_loadsettings(_ba);
// A key that is not in the map gives back the default value.
return BA.ObjectToString(_settings.GetDefault(_key,_defaultvalue));
}
public static String  _setsetting(anywheresoftware.b4a.BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.Put(_key,_value);
return "";
}
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
_loadsettings(_ba);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile,_settings);
return "";
}
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
// the settings file is read once, on first use
if (_settings.IsInitialized()) { 
return "";};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile)) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile);
 }else {
// When there is no file yet, the map starts empty, and the file appears only on the first save.
_settings.Initialize();
 };
return "";
}
public static String  _process_globals() throws Exception{
_settings = new anywheresoftware.b4a.objects.collections.Map();
_settingsfile = "settings.properties";
return "";
}
}
