// Stand-in for the data-binding runtime (not served from a registry): the included-layouts
// table of a generated binding, under the short name the code uses. The app includes no layouts.
package android.databinding;

public class ad {
}
