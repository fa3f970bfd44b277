// Stand-in for Stripe's card input view: number, expiry (MM/YY) and CVC fields; getCard() is null unless all are valid.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardMultilineWidget extends LinearLayout {
    private static final Pattern EXPIRY = Pattern.compile("(\\d{2})/(\\d{2})");
    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvc = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private EditText addField(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public void clear() {
        number.setText("");
        expiry.setText("");
        cvc.setText("");
    }

    public Card getCard() {
        String digits = number.getText().toString().replace(" ", "");
        Matcher date = EXPIRY.matcher(expiry.getText().toString().trim());
        String code = cvc.getText().toString().trim();
        // Any 3- or 4-digit CVC and any 13 to 19 Luhn-valid digits pass, whereas Stripe checks
        // both lengths against the card brand.
        if (!digits.matches("\\d{13,19}") || !passesLuhn(digits) || !date.matches() || !code.matches("\\d{3,4}")) {
            return null;
        }
        int month = Integer.parseInt(date.group(1));
        int year = 2000 + Integer.parseInt(date.group(2));
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month <= now.get(Calendar.MONTH))) {
            return null;
        }
        return new Card(digits, month, year, code);
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = digits.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
