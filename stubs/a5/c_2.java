// Stand-in for one of Android-BLE's request handlers (R8 name a5.c), created by reflection from its request type's annotation.
package a5;

public final class c_2 {
}
