package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import com.maximus.id.id;

public class cabped extends Activity implements B4AActivity
{

    public static cabped mostCurrent;
    public static String selectedCondicao = "";
    public static String selectedTipoPagto = "";
    public static boolean enterPressed;
    public static boolean fromBudgetFlag;
    public static long nextOrderNumber;
    public static int _theme_value;
    public static SQL.CursorWrapper cursor;
    public static SQL database;
    public static BA processBA;

    BA activityBA;

    public SpinnerWrapper _cmbcondicao = null;
    public SpinnerWrapper _cmbtipopagto = null;
    public EditTextWrapper _txnumped = null;
    public EditTextWrapper _txrecado = null;
    public TTS tts = null;
    public main mainRef = null;
    public biblio biblioRef = null;

    public static String _txnumped_enterpressed() throws Exception
    {
        enterPressed = true;
        _btok_click();
        return "";
    }
 
    /**
     * Runs on both gaining and losing focus, since HasFocus is ignored. It clears enterPressed
     * before the same OK handler that Enter calls.
     */
    public static String _txnumped_focuschanged(boolean HasFocus) throws Exception
    {
        enterPressed = false;
        _btok_click();
        return "";
    }
 
    public static String _txnumped_textchanged(String Old,String New) throws Exception
    {
        // Only when main.mainFlag is false, a number above the suggested one is refused. The field
        // is reset to nextOrderNumber, so the next check then sees it as equal. With mainFlag
        // true, a higher number is kept and fromBudgetFlag is left unchanged.
        if (biblio.parseLongSafe(mostCurrent.activityBA, mostCurrent._txnumped.getText()) > nextOrderNumber &&
            !main.mainFlag) {
            // The message shows the trimmed new text, while the comparison uses parseLongSafe on
            // the field.
            String cleanNew = New.trim();
            Common.Msgbox(BA.ObjectToCharSequence(
                "Atenção, número do pedido (" + cleanNew + ") não pode ser maior que o sugerido pelo sistema (" + biblio.formatLong(mostCurrent.activityBA, nextOrderNumber) + ")"),
                BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
            mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(nextOrderNumber)));
            mostCurrent._txnumped.RequestFocus();
            return "";
        }
        // Equal to the suggestion sets fromBudgetFlag, and lower clears it. Text that parses the
        // same (for example with spaces) gives the same result.
        if (biblio.parseLongSafe(mostCurrent.activityBA, mostCurrent._txnumped.getText()) == nextOrderNumber) {
            fromBudgetFlag = true;
        } else if (biblio.parseLongSafe(mostCurrent.activityBA, mostCurrent._txnumped.getText()) < nextOrderNumber) {
            fromBudgetFlag = false;
        }
        return "";
    }
 
    public static String _txpedcompra_textchanged(String Old,String New) throws Exception
    {
        // Cuts the text to its first 20 characters. Setting it fires this handler again with 20
        // characters, which returns at once.
        if (New.length() <= 20) {
            return "";
        }
        mostCurrent._txpedcompra.setText(BA.ObjectToCharSequence(New.substring((int)(0), (int)(20))));
        return "";
    }
 
    public static String _txrecado_focuschanged(boolean HasFocus) throws Exception
    {
        // Upper-cases first, then strips accents. Each setText runs the text-changed checks again.
        mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText().toUpperCase()));
        mostCurrent._txrecado.setText(BA.ObjectToCharSequence(biblio.stripAccents(mostCurrent.activityBA, mostCurrent._txrecado.getText())));
        return "";
    }
 
    public static String _txrecado_textchanged(String Old,String New) throws Exception
    {
        // Quoted text is reverted to Old, but the length check below still tests New.
        if (biblio.warnOnQuotes(mostCurrent.activityBA, New)) {
            mostCurrent._txrecado.setText(BA.ObjectToCharSequence(Old));
        }
        // The limit of 210 counts after trimming, so leading and trailing spaces never trigger it.
        if (New.trim().length() > 210) {
            Common.Msgbox(BA.ObjectToCharSequence("Tamanho máximo do recado atingido  (210 caracteres)"),
                BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
            mostCurrent._txrecado.setText(BA.ObjectToCharSequence(Old));
            return "";
        }
        return "";
    }
 
    public static boolean checkSaleRestriction (String condicaoTipo) throws Exception {
        boolean isRelev = false;
        cursor = new SQL.CursorWrapper();
        // Only one query can run, since the type is "1" or "2". For type 1 it looks for lines of
        // this order whose product has vendetipo1='N', and for type 2 it uses vendetipo2. Any
        // other type returns false with no query.
        if (condicaoTipo.equals("1") && ((cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (cabped.database).ExecQuery2("select * from cadipe, respro where cadipe.[codigo]=respro.[codpro] and respro.[vendetipo1]='N' and cadipe.[numero]=?", new String[]{mostCurrent._txnumped.getText().trim()}))))).getRowCount() > 0) {
            isRelev = true;
            Common.Msgbox(BA.ObjectToCharSequence("Existem itens vendidos neste pedido com RESTRIÇÃO DE VENDA neste tipo de condição (Tipo 1)"), BA.ObjectToCharSequence("Operação não realizada"), mostCurrent.activityBA);
        }
        if (condicaoTipo.equals("2") && ((cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (cabped.database).ExecQuery2("select * from cadipe, respro where cadipe.[codigo]=respro.[codpro] and respro.[vendetipo2]='N' and cadipe.[numero]=?", new String[]{mostCurrent._txnumped.getText().trim()}))))).getRowCount() > 0) {
            isRelev = true;
            Common.Msgbox(BA.ObjectToCharSequence("Existem itens vendidos neste pedido com RESTRIÇÃO DE VENDA neste tipo de condição (Tipo 2)"), BA.ObjectToCharSequence("Operação não realizada"), mostCurrent.activityBA);
        }
        cursor.Close();
        return isRelev;
    }
 
    public static String _vr_result(boolean Success,List Results) throws Exception
    {
        // Only the first recognition result is used. It is stored without accents on a new line,
        // but spoken as recognised.
        if (Success) {
            if (mostCurrent._txrecado.getText().trim().length() == 0) {
                mostCurrent._txrecado.setText(BA.ObjectToCharSequence(biblio.stripAccents(mostCurrent.activityBA, BA.ObjectToString(Results.Get((int)(0))))));
            }
            else {
                mostCurrent._txrecado.setText(BA.ObjectToCharSequence(mostCurrent._txrecado.getText()+"\n"+biblio.stripAccents(mostCurrent.activityBA, BA.ObjectToString(Results.Get((int)(0))))));
            }
            mostCurrent.tts.Speak(BA.ObjectToString(Results.Get((int)(0))), true);
        }
        return "";
    }
 
    public static String sendWhatsapp() throws Exception{
        if (fromBudgetFlag)
            _lblultimo_click();
        // A blank number, or one that parses to zero or less, stops before anything is sent.
        if(mostCurrent._txnumped.getText().trim().equals("")|| biblio.parseDoubleSafe(mostCurrent.activityBA, mostCurrent._txnumped.getText().trim()) <=0){
            Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."),BA.ObjectToCharSequence("falta Número"), mostCurrent.activityBA);
            return "";
        }
        // Salva os valores atuais dos spinners antes de abrir o WhatsApp
        selectedCondicao = mostCurrent._cmbcondicao.getSelectedItem();
        selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem();

        // Gera o texto do pedido para o Whatsapp
        if (!biblio.buildOrderReport(mostCurrent.activityBA)){
            Common.Msgbox(BA.ObjectToCharSequence("Impossivel Gerar Whatsapp do pedido, verifique"),BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
            return "";
        }
        IntentWrapper it1 = new IntentWrapper();
        it1.Initialize("android.intent.action.SEND","");
        it1.SetType("text/plain");
        // The explicit component opens the WhatsApp contact picker directly. The text comes from
        // biblio.lastText once buildOrderReport has returned true.
        it1.SetComponent("com.whatsapp/.ContactPicker");
        it1.PutExtra("android.intent.extra.TEXT", biblio.lastText.trim());
        Common.StartActivity(processBA, it1.getObject());
        return "";
    }
 
    public void _onCreate()
    {
        try {
            if (File.Exists(getFilesDir().toString(), "theme.txt")) {
                // A theme.txt that does not parse as an integer throws from onCreate. A value of 0
                // keeps the default theme.
                _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (_theme_value != 0) {
            setTheme(_theme_value);
        }
    }
 
    public static String _activity_pause(boolean UserClosed) throws Exception
    {
        return "";
    }

    public static void _msgbox_result(int Result) throws Exception
    {
    }

    public static class ResumableSub_btOK_Click extends BA.ResumableSub
    {
        public ResumableSub_btOK_Click(cabped parent) {this.parent = parent;}
        cabped parent;

        boolean _enviasoemail = false;
        boolean _soimprime = false;
        int _postabini = 0;
        int _postabfim = 0;
        String _numtab = "";
        int _resp = 0;
        List _menus33 = null;
        id _menuexp33 = null;
        String _menuexpclicado33 = "";
        int _result = 0;

        public void resume(BA ba, Object[] result)
        {
            switch (state) {
                case -1:
                    return;
            }
        }
    }
}
