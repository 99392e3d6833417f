/*
 * Static SQL helpers. _executememorytable reads a query into a List of String[] rows, while the
 * other methods build their statements from map keys and pass every value as a bind argument.
 * _process_globals must run first, or _db_integer and _db_text are still empty.
 */
package hgt.gpt.dev;

import android.database.Cursor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Table helpers shared by every module. Table and column names are written in brackets; values are
 * always bound as parameters.
 */
public class dbutils {
public static String _db_integer = "";
public static String _db_text = "";
public static String  _process_globals() throws Exception{
_db_integer = "INTEGER";
_db_text = "TEXT";
return "";
}
/**
 * Runs the query with args bound to its ? placeholders (null for none) and returns every row, in the
 * order SQLite gives them, as a String[] of the selected columns. A limit above 0 stops after that
 * many rows.
 */
public static List  _executememorytable(BA _ba,SQL _sql,String _query,String[] _args,int _limit) throws Exception{
List _table = new List();
_table.Initialize();
Cursor _cur = _sql.ExecQuery2(_query,_args);
try {
// The limit is checked after moveToNext, so with limit 2 the cursor moves to the third row but
// never reads it; a limit of 0 or below reads every row.
while (_cur.moveToNext() && (_limit<=0 || _table.getSize()<_limit)) {
String[] _row = new String[_cur.getColumnCount()];
for (int _i = 0; _i < _row.length; _i++) {
_row[_i] = _cur.getString(_i);
}
_table.Add((Object)(_row));
}
} finally {
// Closed in finally, so a read that throws still releases the cursor.
_cur.close();
}
return _table;
}
/**
 * Creates the table with the fields in the map's order (name to _db_integer or _db_text); the field
 * named primaryKey becomes the primary key.
 */
public static String  _createtable(BA _ba,SQL _sql,String _tablename,Map _fieldsandtypes,String _primarykey) throws Exception{
StringBuilder _sb = new StringBuilder();
for (java.util.Map.Entry<Object, Object> _field : _fieldsandtypes.getObject().entrySet()) {
if (_sb.length() > 0) _sb.append(", ");
_sb.append("[").append(_field.getKey()).append("] ").append(_field.getValue());
// The names are compared ignoring case, so a key id matches a primaryKey of Id. When no key
// matches, no column gets PRIMARY KEY.
if (String.valueOf(_field.getKey()).equalsIgnoreCase(_primarykey)) _sb.append(" PRIMARY KEY");
}
_sql.ExecNonQuery2("CREATE TABLE [" + _tablename + "] (" + _sb + ")",new Object[0]);
return "";
}
/**
 * Inserts one row per item of the list; each item is a map of column name to value. The list is
 * left as it was.
 */
public static String  _insertmaps(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
// Each item must be a raw java.util.Map, such as a B4A Map's getObject(), or this cast throws.
java.util.Map<?, ?> _row = (java.util.Map<?, ?>) _listofmaps.Get(_i);
StringBuilder _columns = new StringBuilder();
StringBuilder _marks = new StringBuilder();
for (Object _column : _row.keySet()) {
if (_columns.length() > 0) { _columns.append(", "); _marks.append(", "); }
_columns.append("[").append(_column).append("]");
_marks.append("?");
}
// keySet and values of one unchanged map iterate in the same order, so the nth value fills the nth
// ?. For example, {Id:1, Key:a} runs INSERT INTO [NewTab] ([Id], [Key]) VALUES (?, ?) with 1 and
// a.
_sql.ExecNonQuery2("INSERT INTO [" + _tablename + "] (" + _columns + ") VALUES (" + _marks + ")",_row.values().toArray());
}
return "";
}
/**
 * Sets field to newValue in the rows where every column of the where map equals its value.
 */
public static String  _updaterecord(BA _ba,SQL _sql,String _tablename,String _field,Object _newvalue,Map _where) throws Exception{
StringBuilder _sb = new StringBuilder("UPDATE [" + _tablename + "] SET [" + _field + "] = ?");
java.util.ArrayList<Object> _args = new java.util.ArrayList<Object>();
_args.add(_newvalue);
// The first condition is joined with WHERE and later ones with AND. An empty map adds no WHERE
// clause, so every row is updated.
String _join = " WHERE ";
for (java.util.Map.Entry<Object, Object> _w : _where.getObject().entrySet()) {
_sb.append(_join).append("[").append(_w.getKey()).append("] = ?");
_args.add(_w.getValue());
_join = " AND ";
}
_sql.ExecNonQuery2(_sb.toString(),_args.toArray());
return "";
}
}
