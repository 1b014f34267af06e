package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

// Order header screen
public class cabped extends Activity implements B4AActivity {
    public static SQL database;
    public static SQL.CursorWrapper cursor2;
    public static long orderNumber;
    public static String cadtpgUkey = "";
    // Minimum order value of the current payment condition
    public static double minimumOrderValue;
    // Whether the current payment condition allows the flex box
    public static boolean usesFlexBox;
    public static char conditionCode;
    // When set, the client's minimum order value does not override the condition's
    public static boolean keepConditionMinimum;
    // When set, the condition's minimum profit replaces the user's minimum profit
    public static boolean useConditionMinProfit;
    public static double orderValue;
    public static boolean flagLiberado;
    // Payment condition the order was originally saved with
    public static String originalCondition = "";
    public static int refreshMode;
    public static cabped mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public SpinnerWrapper _cmbcondicao = null;
    public EditTextWrapper _txnumped = null;
    // Per-condition lists, indexed like the items of _cmbcondicao
    public List conditionTypes = null;
    public List conditionIds = null;
    public List conditionRates = null;
    public List conditionMinProfits = null;
    public List conditionUkeys = null;
    public SpinnerWrapper _cmbtabela = null;
    public main mainModule = null;
    public biblio biblioModule = null;
    public buscaclientes buscaclientesModule = null;

    /**
     * Runs when a payment condition is picked for the order. The checks run in this order, and
     * each early return skips the later checks, the price recalculation and the screen refresh.
     */
    public static String _cmbcondicao_itemclick(int index, Object value) throws Exception {
        // Price table 2 is only allowed with cash ("A VISTA") conditions
        if (main.companyKey.trim().toLowerCase().equals("vendasrapida")) {
            // Applies only to this company key. A price table of type 2 with a condition whose
            // name lacks "VISTA" closes the screen and goes back to client search.
            if (biblio.priceTableType(mostCurrent.activityBA, mostCurrent._cmbtabela.getSelectedItem().trim()).trim()
                    .equals(BA.NumberToString(2))
                    && mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA") == -1) {
                Common.Msgbox(BA.ObjectToCharSequence("Permitido TABELA2 somente em condi\u00e7\u00e3o A VISTA"),
                        BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                mostCurrent._activity.Finish();
                Common.StartActivity(processBA, buscaclientes.getObject());
                return "";
            }
        }
        if (main.companyCode == 637) {
            // The selected condition's ukey is written to the order right away. If the update
            // fails, the error is logged and the remaining checks still run.
            cadtpgUkey = BA.ObjectToString(mostCurrent.conditionUkeys.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
            try {
                database.ExecNonQuery2("UPDATE cadped SET CadtpgUkey = ? where numero = ? ",
                        Common.ArrayToList(new Object[]{cadtpgUkey, mostCurrent._txnumped.getText().trim()}));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("813041677", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC") != -1
                && (main.companyCode == 536 || main.companyCode == 852)
                && !flagLiberado) {
            Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar um pedido feito em uma condi\u00e7\u00e3o diferente de Bonifica\u00e7\u00e3o para uma condi\u00e7\u00e3o de BONIFICA\u00c7\u00c3O"),
                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
            _btok_click();
            return "";
        }
        // A positive rate is a financial surcharge. The surcharge message is shown only when the
        // client has no discount of its own; otherwise the client's discount is shown instead.
        if (BA.ObjectToNumber(mostCurrent.conditionRates.Get(index)) > 0.0) {
            if (buscaclientes.clientDiscount != 0.0) {
                if (!main.companyKey.trim().toLowerCase().equals("expansul")) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("<D+>="
                            + biblio.formatNumber(mostCurrent.activityBA, buscaclientes.clientDiscount)), false);
                }
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Acr\u00e9scimo financeiro de "
                        + BA.ObjectToString(mostCurrent.conditionRates.Get(index))
                        + "%"), BA.ObjectToCharSequence("Financeiro"), mostCurrent.activityBA);
            }
        }
        // A negative rate is a discount. The message differs only by whether the client also has a
        // discount.
        if (BA.ObjectToNumber(mostCurrent.conditionRates.Get(index)) < 0.0) {
            if (buscaclientes.clientDiscount != 0.0) {
                Common.Msgbox(BA.ObjectToCharSequence("Cliente+Condi\u00e7\u00e3o com DESCONTO de "
                        + BA.ObjectToString(mostCurrent.conditionRates.Get(index))
                        + "%"), BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Condi\u00e7\u00e3o com DESCONTO de "
                        + BA.ObjectToString(mostCurrent.conditionRates.Get(index))
                        + "%"), BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
            }
        }
        if (useConditionMinProfit) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Usando Lucratividade M\u00ednima da Condi\u00e7\u00e3o de Pagamento: "
                    + biblio.formatNumber(mostCurrent.activityBA,
                    BA.ObjectToNumber(mostCurrent.conditionMinProfits.Get(index)))
                    + "%"), false);
            // Stores the condition's minimum profit as formatted text in cadusu and mirrors it
            // into main.minimumProfit.
            database.ExecNonQuery("UPDATE cadusu SET lucratividademinima = '"
                    + biblio.formatNumber(mostCurrent.activityBA,
                    BA.ObjectToNumber(mostCurrent.conditionMinProfits.Get(index)))
                    + "'");
            main.minimumProfit = BA.ObjectToNumber(mostCurrent.conditionMinProfits.Get(index));
        }
        // The old code is kept so the block check runs only when the condition type really
        // changes. Picking another condition of the same type skips it.
        String previousCode = BA.ObjectToString(conditionCode);
        conditionCode = BA.ObjectToChar(mostCurrent.conditionTypes.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
        if (!previousCode.equals(BA.ObjectToString(conditionCode))
                && isConditionTypeBlocked(BA.ObjectToString(conditionCode))) {
            mostCurrent._activity.Finish();
            Common.StartActivity(processBA, buscaclientes.getObject());
            return "";
        }
        // Only the first row returned for the condition id is used.
        cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                database.ExecQuery("SELECT * FROM cadtpg where ncond="
                + BA.ObjectToString(mostCurrent.conditionIds.Get(mostCurrent._cmbcondicao.getSelectedIndex()))));
        if (cursor2.getRowCount() > 0) {
            cursor2.setPosition(0);
            // Moving from a flex-box condition to one with usacaixa "N" is refused only while flex
            // box is enabled and the order is not released.
            if (usesFlexBox && cursor2.GetString("usacaixa").equals("N") && !flagLiberado) {
                if (main.flexBoxEnabled == BA.ObjectToChar("S")) {
                    Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar um pedido feito em uma condi\u00e7\u00e3o que existia uso de CAIXA FLEX para uma condi\u00e7\u00e3o onde n\u00e3o tem uso de caixa flex"),
                            BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                    cursor2.Close();
                    _btok_click();
                    return "";
                }
            }
            double conditionMinimum = cursor2.GetDouble("valorminimo");
            double currentMinimum = minimumOrderValue;
            // Example: original minimum 100, new condition minimum 150, order value 120 gives a
            // refusal. An order value of 0 or an original minimum below zero skips this refusal.
            if (conditionMinimum > currentMinimum && currentMinimum >= 0.0
                    && orderValue < cursor2.GetDouble("valorminimo")
                    && orderValue > 0.0) {
                SpinnerWrapper conditionSpinner = mostCurrent._cmbcondicao;
                String conditionName = conditionSpinner.GetItem(conditionSpinner.getSelectedIndex()).trim();
                String newMinimumText = biblio.formatNumber(mostCurrent.activityBA, cursor2.GetDouble("valorminimo"));
                String originalMinimumText = biblio.formatNumber(mostCurrent.activityBA, minimumOrderValue);
                Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, esta condi\u00e7\u00e3o " + conditionName
                        + " n\u00e3o pode ser escolhida pois cont\u00e9m um valor m\u00ednimo (R$ " + newMinimumText
                        + ") MAIOR que a condi\u00e7\u00e3o original do pedido (R$ " + originalMinimumText + ") e o valor do pedido (R$ "
                        + biblio.formatNumber(mostCurrent.activityBA, orderValue)
                        + ") \u00e9 menor que o valor m\u00ednimo necess\u00e1rio para a troca de condi\u00e7\u00e3o"),
                        BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                _btok_click();
                return "";
            }
            // From here the static minimum holds the new condition's value. A later selection
            // therefore compares against it, not the order's first condition.
            minimumOrderValue = cursor2.GetDouble("valorminimo");
            // The client's own minimum order value wins when it is higher
            if (buscaclientes.clientMinimumOrder > 0.0 && !keepConditionMinimum) {
                if (minimumOrderValue < buscaclientes.clientMinimumOrder) {
                    minimumOrderValue = buscaclientes.clientMinimumOrder;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Valor Minimo do Pedido Alterado: R$ "
                            + BA.NumberToString(minimumOrderValue)), false);
                }
            }
            if (minimumOrderValue > 0.0) {
                Common.Msgbox(BA.ObjectToCharSequence("Valor de pedido minimo para esta condi\u00e7\u00e3o: R$ "
                        + biblio.formatNumber(mostCurrent.activityBA, minimumOrderValue)),
                        BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Condi\u00e7\u00e3o com venda m\u00ednima de R$: "
                        + BA.NumberToString(minimumOrderValue)), false);
                // Total of the client's other orders still waiting to be transmitted
                double otherOrdersTotal;
                try {
                    // Sums the client's other orders still flagged for transmission, excluding
                    // this order. Any failure to read or parse the sum counts as 0.
                    otherOrdersTotal = Double.parseDouble(database.ExecQuerySingleResult2("Select sum(cadped.valor) from cadped WHERE cadped.cliente=?"
                            + " and cadped.transmitir='S' and cadped.numero<>"
                            + biblio.longToText(mostCurrent.activityBA, orderNumber),
                            new String[]{buscaclientes.clientCode}));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    otherOrdersTotal = 0.0;
                }
                BA activityBA = mostCurrent.activityBA;
                double creditLimit = biblio.textToDouble(activityBA,
                        biblio.cleanNumberText(activityBA, buscaclientes.creditLimitText));
                // Example: limit 1000, open balance 300, other orders 250 leave 450 available, so
                // a minimum of 500 triggers the warning.
                double availableCredit = Common.Round2(creditLimit - buscaclientes.openBalance - otherOrdersTotal, 2);
                if (availableCredit < minimumOrderValue) {
                    BA activityBA1 = mostCurrent.activityBA;
                    // A credit limit of zero or less means no warning is shown.
                    if (biblio.textToDouble(activityBA1,
                            biblio.cleanNumberText(activityBA1, buscaclientes.creditLimitText)) > 0.0) {
                        Common.Msgbox(BA.ObjectToCharSequence("Valor m\u00ednimo desta condi\u00e7\u00e3o de pagamento (R$"
                                + BA.NumberToString(minimumOrderValue)
                                + ") \u00e9 MAIOR que limite de cr\u00e9dito dispon\u00edvel: (" + BA.NumberToString(availableCredit)
                                + ")"), BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), mostCurrent.activityBA);
                        // Only block mode 1 closes the screen. Even then, the method keeps running
                        // the steps below.
                        if (main.creditLimitBlockMode == 1) {
                            mostCurrent._activity.Finish();
                            Common.StartActivity(processBA, buscaclientes.getObject());
                        }
                    }
                }
            }
            try {
                // usesFlexBox ends false only when the condition has no flex box while flex box is
                // enabled; in every other case it is true.
                if (cursor2.GetString("usacaixa").equals("N")) {
                    if (main.flexBoxEnabled == BA.ObjectToChar("S")) {
                        usesFlexBox = false;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Esta condi\u00e7\u00e3o de pagamento N\u00c3O USA CAIXA FLEX"),
                                true);
                    } else {
                        usesFlexBox = true;
                    }
                } else {
                    usesFlexBox = true;
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("813041783", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        cursor2.Close();
        Object selectedConditionId = mostCurrent.conditionIds.Get(mostCurrent._cmbcondicao.getSelectedIndex());
        // Prices are recalculated when the condition differs from the order's original one
        if (!selectedConditionId.equals(biblio.parseNumber(mostCurrent.activityBA, originalCondition))
                && !originalCondition.equals("0")
                && !flagLiberado) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Recalculando novos pre\u00e7os na condi\u00e7\u00e3o atual"),
                    true);
            long number = biblio.textToLong(mostCurrent.activityBA, mostCurrent._txnumped.getText());
            // New prices use the rate of the currently selected condition.
            recalculatePrices(number,
                    BA.ObjectToNumber(mostCurrent.conditionRates.Get(mostCurrent._cmbcondicao.getSelectedIndex())));
        }
        // Reached only when no early return was taken.
        refreshScreen(refreshMode);
        return "";
    }
}
