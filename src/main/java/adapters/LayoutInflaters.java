package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutInflaters {

  /**
   * Only viewGroup's context is used. Parent and b control layout params and attachment.
   */
  public static View inflateLayout(ViewGroup viewGroup, String s, int i, ViewGroup parent, boolean b) {
    Intrinsics.checkNotNullParameter(viewGroup, s);
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(i, parent, b);
    return view;
  }
}
