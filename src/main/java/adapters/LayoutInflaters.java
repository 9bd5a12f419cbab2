package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutInflaters {

  /**
   * Only viewGroup's context is used. Parent and attachToRoot control layout params and attachment.
   */
  public static View inflateLayout(ViewGroup viewGroup, String paramName, int layoutId, ViewGroup parent, boolean attachToRoot) {
    Intrinsics.checkNotNullParameter(viewGroup, paramName);
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, parent, attachToRoot);
    return view;
  }
}
