package cn.aldevan.party.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.view.xlist.XListView;

/**
 * Binds ImportantNewsFragment's dataListView to the required XListView in the inflated layout.
 * unbind clears the field and throws IllegalStateException when called a second time.
 */
public class ImportantNewsFragment_ViewBinding implements Unbinder {
  private ImportantNewsFragment target;

  public ImportantNewsFragment_ViewBinding(ImportantNewsFragment target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'dataListView'", XListView.class);
  }

  @Override
  public void unbind() {
    ImportantNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's list field is null until a new binding is made.
    target.dataListView = null;
  }
}
