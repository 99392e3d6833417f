// Runtime replacement (stubs/): what the runtime asks of every activity of the app.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
