// Stand-in for the B4A Phone library: its Email intent builder.
package anywheresoftware.b4a.phone;

import android.content.Intent;

import anywheresoftware.b4a.objects.collections.List;

public class Phone {
    public static class Email {
        public List To = new List();
        public String Subject = "";

        public Email() {
            To.Initialize();
        }

        /**
         * Only To and Subject here; B4A's Email also sends Body, CC and BCC.
         */
        public Intent GetIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            return intent;
        }
    }
}
