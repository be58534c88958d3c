/*
 * Subclass of the support FileProvider adding no behaviour, giving the app its own provider class.
 */
package com.org.gy.mastersketch;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
