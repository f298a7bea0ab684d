/*
 * A dialog with a single-choice list from R.array.list_classification. Tapping a row only records
 * it in checkedItem. OK and Cancel go to the listener given to setOnClickListener, which reads the
 * choice with getItem or resets it with setItem.
 */
package wang.sgcc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SingleChoiceDialogFragment extends DialogFragment {

	/**
	 * -1 leaves no row checked until setItem is called.
	 */
	private int checkedItem = -1;
	private DialogInterface.OnClickListener onClickListener = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// checkedItem of -1 leaves no item checked.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dlg_title_classification)
				.setSingleChoiceItems(R.array.list_classification, checkedItem,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Tapping does not close the dialog or apply anything; the owner
								// reads the value when OK is pressed.
								checkedItem = which;
							}

						})
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener);
		return builder.create();
	}

	public int getItem() {
		return checkedItem;
	}

	public void setItem(int which) {
		checkedItem = which;
	}

	public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
