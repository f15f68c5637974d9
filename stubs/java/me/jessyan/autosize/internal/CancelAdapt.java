// Stand-in for AndroidAutoSize's CancelAdapt: the marker that keeps a screen out of the size adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
