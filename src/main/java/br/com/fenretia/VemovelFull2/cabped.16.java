package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity {
    public static SQL.CursorWrapper _pesocursor;
    public static SQL _database;
    public static SQL.CursorWrapper _itemcursor;
    public static cabped mostCurrent;
    public static BA processBA;
    BA activityBA;
    public ButtonWrapper _btenvia = null;
    public ButtonWrapper _btexclui = null;
    public ButtonWrapper _btitens = null;
    public ButtonWrapper _btrecados = null;
    public ButtonWrapper _btsair = null;
    public SpinnerWrapper _cmbcondicao = null;
    public SpinnerWrapper _cmbtipopagto = null;
    public EditTextWrapper _txcliente = null;
    public EditTextWrapper _txnumped = null;
    public List _condicoes = null;
    public LabelWrapper _lblultimo = null;
    public LabelWrapper _label3 = null;
    public SpinnerWrapper _cmbtabela = null;
    public LabelWrapper _lbltabela = null;
    public LabelWrapper _label1 = null;
    public ButtonWrapper _btdesconto = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _lbltotal = null;
    public main _main = null;
    public biblio _biblio = null;

    // Uses the smaller text size on low-density screens.
    public static String _adjusttextsizes() throws Exception {
        new LayoutValues();
        // A scale of 0.75 or less marks a low-density screen, where every label, field, spinner
        // and button gets main._textsizesmall.
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale <= 0.75) {
            mostCurrent._label1.setTextSize(main._textsizesmall);
            mostCurrent._label2.setTextSize(main._textsizesmall);
            mostCurrent._label3.setTextSize(main._textsizesmall);
            mostCurrent._txcliente.setTextSize(main._textsizesmall);
            mostCurrent._txnumped.setTextSize(main._textsizesmall);
            mostCurrent._lblultimo.setTextSize(main._textsizesmall);
            mostCurrent._cmbcondicao.setTextSize(main._textsizesmall);
            mostCurrent._cmbtipopagto.setTextSize(main._textsizesmall);
            mostCurrent._cmbtabela.setTextSize(main._textsizesmall);
            mostCurrent._lbltabela.setTextSize(main._textsizesmall);
            mostCurrent._btitens.setTextSize(main._textsizesmall);
            mostCurrent._btrecados.setTextSize(main._textsizesmall);
            mostCurrent._btexclui.setTextSize(main._textsizesmall);
            mostCurrent._btenvia.setTextSize(main._textsizesmall);
            mostCurrent._btdesconto.setTextSize(main._textsizesmall);
            mostCurrent._btsair.setTextSize(main._textsizesmall);
        }
        return "";
    }

    // Applies a percentage to the order's item prices and recalculates the order header.
    public static String _applyadjustment(long numero, double percentual) throws Exception {
        // The factor is 1 plus the percentage as a fraction, so 10 gives 1.1 and -5 gives 0.95. It
        // is written into the SQL text as a formatted number.
        String fator = biblio._formatnumber(mostCurrent.activityBA, percentual / 100.0 + 1.0);
        // Each price is rebuilt from precododia rather than from the current preco_v, so repeated
        // adjustments do not compound. For example, 20 * 1.1 * (1 - 10/100) = 19.8, rounded to
        // main._pricedecimals places. Items marked semfinanceiro = 'S' keep their price but still
        // count in the total below.
        String update = "UPDATE cadipe set preco_v = round(precododia * " + fator + "* (1 - (desconto / 100)),"
                + biblio._inttostring(mostCurrent.activityBA, main._pricedecimals)
                + ") where numero = " + BA.NumberToString(numero) + " and semfinanceiro<>'S'";
        _database.ExecNonQuery(update);
        double total;
        try {
            // When the order has no items, the sum comes back empty, parsing fails, and the catch
            // sets the total to 0.
            total = Common.Round2(Double.parseDouble(_database.ExecQuerySingleResult("Select sum(preco_v * qtde) from cadipe WHERE numero="
                    + BA.NumberToString(numero))), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            total = 0.0;
        }
        String valor = biblio._formatnumber(mostCurrent.activityBA, total);
        SpinnerWrapper condicao = mostCurrent._cmbcondicao;
        String descricao = condicao.GetItem(condicao.getSelectedIndex());
        List args = new List();
        args.Initialize();
        args.Add(valor);
        args.Add(descricao);
        // The header's condicao takes the spinner's visible text, and status takes the entry of
        // _condicoes at the same index. The list must therefore stay parallel to the spinner's
        // items.
        args.Add(BA.ObjectToString(mostCurrent._condicoes.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
        _database.ExecNonQuery2("UPDATE cadped SET valor = ?, condicao = ?, status = ? where numero = "
                + BA.NumberToString(numero), args);
        Common.Msgbox(BA.ObjectToCharSequence("Cabe\u00e7alho e valores do pedido refeitos com sucesso, novo total do pedido = R$ "
                + biblio._formatnumber(mostCurrent.activityBA, Common.Round2(total, 2))),
                BA.ObjectToCharSequence("OK"), mostCurrent.activityBA);
        mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "
                + biblio._formatnumber(mostCurrent.activityBA, Common.Round2(total, 2))));
        return "";
    }

    // Reprices every item of the current order from the given price table and recalculates the header.
    public static String _changetable(String tabela) throws Exception {
        String numped = mostCurrent._txnumped.getText().trim();
        // This assigns _itemcursor even when the order has no items. Then only the item updates
        // are skipped, and the header is still recalculated below.
        if ((_itemcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _database.ExecQuery2("SELECT * FROM cadipe where numero = ?", new String[]{numped})))
                .getRowCount() > 0) {
            List tabelaArgs = new List();
            tabelaArgs.Initialize();
            tabelaArgs.Add(tabela);
            tabelaArgs.Add(numped);
            _database.ExecNonQuery2("UPDATE cadped set tabelausada = ? where numero = ?", tabelaArgs);
            int last = _itemcursor.getRowCount() - 1;
            for (int row = 0; row <= last; row++) {
                _itemcursor.setPosition(row);
                // The table is passed in angle-bracket form, so tabela "2" becomes "<T2>".
                double preco = biblio._getprice(mostCurrent.activityBA, _itemcursor.GetString("codigo"), "<T" + tabela + ">", 0);
                try {
                    List itemArgs = new List();
                    itemArgs.Initialize();
                    itemArgs.Add(numped);
                    itemArgs.Add(_itemcursor.GetString("codigo"));
                    // The table price is stored both as the sale price and as precododia. A later
                    // percentage adjustment then starts from this price.
                    _database.ExecNonQuery2("UPDATE cadipe set preco_v = "
                            + biblio._formatnumber(mostCurrent.activityBA, preco)
                            + " where numero = ? and codigo = ?", itemArgs);
                    _database.ExecNonQuery2("UPDATE cadipe set precododia = "
                            + biblio._formatnumber(mostCurrent.activityBA, preco)
                            + " where numero = ? and codigo = ?", itemArgs);
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("816121871", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),
                            0);
                }
            }
        }
        // The cursor is closed on both paths, because the condition above always assigns it.
        _itemcursor.Close();
        double total;
        try {
            total = Common.Round2(Double.parseDouble(_database.ExecQuerySingleResult2("Select sum(preco_v * qtde) from cadipe WHERE numero = ?",
                    new String[]{numped})), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            total = 0.0;
        }
        String valor = biblio._formatnumber(mostCurrent.activityBA, total);
        SpinnerWrapper condicao = mostCurrent._cmbcondicao;
        String descricao = condicao.GetItem(condicao.getSelectedIndex());
        List args = new List();
        args.Initialize();
        args.Add(valor);
        args.Add(descricao);
        args.Add(BA.ObjectToString(mostCurrent._condicoes.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
        args.Add(numped);
        _database.ExecNonQuery2("UPDATE cadped SET valor = ?, condicao = ?, status = ? where numero = ?", args);
        Common.Msgbox(BA.ObjectToCharSequence("Cabe\u00e7alho e valores do pedido refeitos com sucesso, novo total do pedido = R$ "
                + biblio._formatnumber(mostCurrent.activityBA, Common.Round2(total, 2))),
                BA.ObjectToCharSequence("OK"), mostCurrent.activityBA);
        mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "
                + biblio._formatnumber(mostCurrent.activityBA, Common.Round2(total, 2))));
        return "";
    }

    // Total weight of the order's items, or 0 when weight is not used or cannot be read.
    public static double _orderweight(long numero) throws Exception {
        // "N" turns weight calculation off entirely.
        if (main._calcweight == BA.ObjectToChar("N")) {
            return 0.0;
        }
        try {
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            // The inner join leaves out items whose codigo has no row in cadpro, so their weight
            // is not counted.
            if ((_pesocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor,
                    _database.ExecQuery("select sum(cadpro.peso*cadipe.qtde) as peso from cadpro,cadipe where cadipe.codigo=cadpro.codigo and cadipe.numero="
                    + biblio._longtostring(mostCurrent.activityBA, numero)))).getRowCount() == 0) {
                return 0.0;
            }
            _pesocursor.setPosition(0);
            // The weight is rounded to 2 decimals. Any query or read failure gives 0 instead of an
            // error.
            return Common.Round2(_pesocursor.GetDouble("peso"), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            return 0.0;
        }
    }
}
