// Stand-in for a permission library's rationale dialog that exists only under this shrunk name:
// shows the rationale and, on the positive button, requests the permissions.
package f.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class f_2 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("rationaleMsg"))
                .setPositiveButton(args.getInt("positiveButton"), (d, which) ->
                        getActivity().requestPermissions(args.getStringArray("permissions"), args.getInt("requestCode")))
                .setNegativeButton(args.getInt("negativeButton"), null)
                .create();
    }
}
