// Plain stand-in (stubs/): the camera object the map screen declares and never uses. No camera here.
package anywheresoftware.b4a.objects;

public class CameraW {
}
