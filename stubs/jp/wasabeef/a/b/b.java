/* Stand-in for an item animator of recyclerview-animators (not served for the support library), under the
 * obfuscated name that the callers use: the support library's DefaultItemAnimator does the animating. */
package jp.wasabeef.a.b;

import android.support.v7.widget.DefaultItemAnimator;

public class b extends DefaultItemAnimator {
}
