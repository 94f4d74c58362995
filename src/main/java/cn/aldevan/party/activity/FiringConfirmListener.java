/*
 * Acts as a confirm-dialog callback for FiringActivity whose buttons do nothing; dismissing the
 * dialog calls refreshEventBusPost, which posts its events and opens MainActivity.
 */
package cn.aldevan.party.activity;

import android.content.DialogInterface;

import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

class FiringConfirmListener implements ConfirmInterface {
  final FiringActivity outer;
  FiringConfirmListener(FiringActivity activity) {
    this.outer = activity;
  }
  public void onOkButton() {
  }

  public void onCancelButton() {
  }

  public void onDismiss(DialogInterface dialog) {
    outer.refreshEventBusPost();
  }
}
