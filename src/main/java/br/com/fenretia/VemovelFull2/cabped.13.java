package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity {
    public static SQL database;
    public static SQL.CursorWrapper cursor2;
    public static double pendingDiscount;
    public static boolean flagLiberado;
    public static char conditionCode;
    public static boolean flagDuplicacao;
    public static boolean flagNovoPedido;
    public static char indicadorMinimo;
    public static int defaultIndex;
    public static boolean flagProcessado;
    public static boolean flagClienteRetido;
    public static cabped mostCurrent;
    public static BA processBA;
    BA activityBA;
    public SpinnerWrapper _cmbcondicao = null;
    public EditTextWrapper _txnumped = null;
    public List tipoList = null;
    public List ncondList = null;
    public List valorList = null;
    public List lucratividadeList = null;
    public List ukeyList = null;
    public main _main = null;
    public biblio _biblio = null;
    public buscaclientes _buscaclientes = null;

    /**
     * Fills the payment-condition combo and the parallel lists (ukey, valor, lucratividade, ncond,
     * tipo), selects an item from _posicao, shows surcharge or discount notices, and sets
     * pendingDiscount, flagLiberado and conditionCode from the selected condition. The lists are
     * not cleared here, only the combo.
     */
    public static String _carrega_condicoes(int _posicao) throws Exception {
        mostCurrent._cmbcondicao.Clear();
        // For app code 637 only conditions of tipo '1' are offered, plus the customer's initial
        // condition even when its tipo differs.
        if (mostCurrent._main._appcode == 637) {
            cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    database.ExecQuery2("SELECT * FROM cadtpg where tipo ='1' or trim(condicao)=? order by condicao",
                            new String[] { mostCurrent._main._condicaoinicial.trim() }));
        } else {
            cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    database.ExecQuery("SELECT * FROM cadtpg order by condicao"));
        }
        int selected;
        if (cursor2.getRowCount() == 0) {
            mostCurrent._biblio._simplelowo(mostCurrent.activityBA);
            Common.Msgbox(BA.ObjectToCharSequence("Atenção, condições de pagamento em branco, verifique"),
                    BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
            cursor2.Close();
            selected = _posicao;
        } else {
            // A _posicao past the last row falls back to 0. Further down _posicao is also compared
            // with ncond, and a match there overrides this index.
            selected = _posicao > cursor2.getRowCount() - 1 ? 0 : _posicao;
            int lastRow = cursor2.getRowCount() - 1;
            int conta = 0;
            int l = 0;
            for (int i = 0; i <= lastRow; i++) {
                cursor2.setPosition(i);
                Common.LogImpl("812779548", "Naotemminimo=" + BA.ObjectToString(indicadorMinimo), 0);
                Common.LogImpl("812779549",
                        "Posicao <G>" + BA.NumberToString(cursor2.GetString("condicao").toUpperCase().indexOf("<G>")), 0);
                // with "N", conditions marked <G> are skipped
                if (indicadorMinimo == BA.ObjectToChar("S") || (indicadorMinimo == BA.ObjectToChar("N")
                        && cursor2.GetString("condicao").toUpperCase().indexOf("<G>") == -1)) {
                    BA activityBA = mostCurrent.activityBA;
                    String ncondText = mostCurrent._biblio._inttostring(activityBA, cursor2.GetInt("ncond"));
                    // A condition is kept when its ncond, as text, is contained in the customer's
                    // sort key, or when it is named TROCA or ORCAMENTO.
                    if (mostCurrent._biblio._containscode(activityBA, ncondText, mostCurrent._buscaclientes._sortkey.trim())
                            || cursor2.GetString("condicao").trim().toUpperCase().equals("TROCA")
                            || cursor2.GetString("condicao").trim().toUpperCase().equals("ORCAMENTO")) {
                        // Each kept row adds one entry to the combo and to every parallel list in
                        // the same order, so combo index l addresses the same condition in each
                        // list.
                        mostCurrent._cmbcondicao.Add(cursor2.GetString("condicao"));
                        if (cursor2.GetString("condicao").trim().toUpperCase()
                                .equals(mostCurrent._main._condicaoinicial.toUpperCase().trim())) {
                            // defaultIndex is static and only assigned on a match, so it keeps its
                            // previous value when no condition equals the initial one.
                            defaultIndex = l;
                        }
                        conta++;
                        if (cursor2.GetString("ukey") == null) {
                            mostCurrent.ukeyList.Add("");
                        } else {
                            mostCurrent.ukeyList.Add(cursor2.GetString("ukey"));
                        }
                        double d;
                        if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                            // d is 100 plus the surcharge. With financeiro 2 and a customer value
                            // of 3, d is 105.
                            d = Common.Round2((cursor2.GetDouble("financeiro") + mostCurrent._buscaclientes._selectedvalue)
                                    * 100.0 / 100.0 + 100.0, 2);
                        } else {
                            d = Common.Round2(cursor2.GetDouble("financeiro") * 100.0 / 100.0 + 100.0, 2);
                        }
                        // App codes 1 and 3 store the raw financeiro and ignore the customer value
                        // and the desconto.
                        if (mostCurrent._main._appcode != 1) {
                            if (mostCurrent._main._appcode != 3) {
                                // This is the net percentage. With d 105 and desconto 10: 105 -
                                // 10.5 - 100 = -5.5. A negative result is a discount and a
                                // positive one a surcharge.
                                mostCurrent.valorList.Add(Common.Round2(d
                                        - cursor2.GetDouble("desconto") * d / 100.0 - 100.0, 2));
                            } else {
                                mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                            }
                        } else {
                            mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                        }
                        mostCurrent.lucratividadeList.Add(cursor2.GetDouble("lucratividademinimacondicao"));
                        if (cursor2.GetDouble("lucratividademinimacondicao").doubleValue() != 0.0) {
                            // This is only ever set to true here, never back to false.
                            flagNovoPedido = true;
                        }
                        mostCurrent.ncondList.Add(cursor2.GetInt("ncond"));
                        if (cursor2.GetString("tipo").equals("0")) {
                            // Tipo "0" is stored as "1", so conditionCode never becomes '0'.
                            mostCurrent.tipoList.Add("1");
                        } else {
                            mostCurrent.tipoList.Add(cursor2.GetString("tipo"));
                        }
                        selected = cursor2.GetInt("ncond") == _posicao ? l : selected;
                        l++;
                    }
                }
            }
            // When nothing passed the filters, every row is listed without the <G> or sort-key
            // checks, using the same per-row rules.
            if (conta == 0) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhuma condição de pagamento válida associada à este cliente, listando todas"),
                        true);
                l = 0;
                for (int i = 0; i <= lastRow; i++) {
                    cursor2.setPosition(i);
                    mostCurrent._cmbcondicao.Add(cursor2.GetString("condicao"));
                    if (cursor2.GetString("condicao").trim().toUpperCase()
                            .equals(mostCurrent._main._condicaoinicial.toUpperCase().trim())) {
                        defaultIndex = l;
                    }
                    if (cursor2.GetString("ukey") == null) {
                        mostCurrent.ukeyList.Add("");
                    } else {
                        mostCurrent.ukeyList.Add(cursor2.GetString("ukey"));
                    }
                    double d;
                    if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                        d = Common.Round2((cursor2.GetDouble("financeiro") + mostCurrent._buscaclientes._selectedvalue)
                                * 100.0 / 100.0 + 100.0, 2);
                    } else {
                        d = Common.Round2(cursor2.GetDouble("financeiro") * 100.0 / 100.0 + 100.0, 2);
                    }
                    if (mostCurrent._main._appcode != 1) {
                        if (mostCurrent._main._appcode != 3) {
                            mostCurrent.valorList.Add(Common.Round2(d
                                    - cursor2.GetDouble("desconto") * d / 100.0 - 100.0, 2));
                        } else {
                            mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                        }
                    } else {
                        mostCurrent.valorList.Add(cursor2.GetDouble("financeiro"));
                    }
                    mostCurrent.lucratividadeList.Add(cursor2.GetDouble("lucratividademinimacondicao"));
                    if (cursor2.GetDouble("lucratividademinimacondicao").doubleValue() != 0.0) {
                        flagNovoPedido = true;
                    }
                    mostCurrent.ncondList.Add(cursor2.GetInt("ncond"));
                    if (cursor2.GetString("tipo").equals("0")) {
                        mostCurrent.tipoList.Add("1");
                    } else {
                        mostCurrent.tipoList.Add(cursor2.GetString("tipo"));
                    }
                    if (cursor2.GetInt("ncond") == _posicao) {
                        selected = l;
                    }
                    l++;
                }
            }
        }
        cursor2.Close();
        // Index 0 means both "no ncond match" and "first item". The default is used only for a
        // retained customer whose initial condition is not blank.
        if (selected == 0) {
            if (!mostCurrent._main._condicaoinicial.trim().equals("") && flagClienteRetido) {
                selected = defaultIndex;
            }
        }
        mostCurrent._cmbcondicao.setSelectedIndex(selected);
        // Notices appear only once an order number is filled in, and never when the order is
        // blocked, already processed, or notices are switched off.
        if (!mostCurrent._txnumped.getText().trim().equals("")) {
            if (BA.ObjectToNumber(mostCurrent.valorList.Get(selected)) > 0.0) {
                if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            if (!mostCurrent._main._empresa.trim().toLowerCase().equals("expansul")) {
                                Common.ToastMessageShow(BA.ObjectToCharSequence("<D+>="
                                        + BA.ObjectToString(mostCurrent.valorList.Get(selected))), false);
                            }
                        }
                    }
                } else {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            Common.Msgbox(BA.ObjectToCharSequence("Acréscimo financeiro de "
                                    + BA.ObjectToString(mostCurrent.valorList.Get(selected)) + "%"),
                                    BA.ObjectToCharSequence("Financeiro"), mostCurrent.activityBA);
                        }
                    }
                }
            }
            if (BA.ObjectToNumber(mostCurrent.valorList.Get(selected)) < 0.0) {
                if (mostCurrent._buscaclientes._selectedvalue != 0.0) {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            Common.Msgbox(BA.ObjectToCharSequence("Cliente+Condição com DESCONTO de "
                                    + BA.ObjectToString(mostCurrent.valorList.Get(selected)) + "%"),
                                    BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
                        }
                    }
                } else {
                    if (!mostCurrent._main._flagbloqueado && !flagProcessado) {
                        if (!mostCurrent._main._flagavisos) {
                            Common.Msgbox(BA.ObjectToCharSequence("Condição com DESCONTO de "
                                    + BA.ObjectToString(mostCurrent.valorList.Get(selected)) + "%"),
                                    BA.ObjectToCharSequence("Desconto"), mostCurrent.activityBA);
                        }
                    }
                }
            }
        }
        // This re-reads the selected condition by ncond, taken from the list at the combo's
        // current index.
        cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                database.ExecQuery("SELECT * FROM cadtpg where ncond="
                        + BA.ObjectToString(mostCurrent.ncondList.Get(mostCurrent._cmbcondicao.getSelectedIndex()))));
        if (cursor2.getRowCount() > 0) {
            cursor2.setPosition(0);
            // pendingDiscount holds the condition's valorminimo, the minimum order value that the
            // customer value may raise below.
            pendingDiscount = cursor2.GetDouble("valorminimo");
            // GetString can return null, and then equals throws. The catch only logs it, so
            // flagLiberado keeps its previous value.
            try {
                if (cursor2.GetString("usacaixa").equals("N")) {
                    if (mostCurrent._main._caixaflex == BA.ObjectToChar("S")) {
                        flagLiberado = false;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Esta condição de pagamento NÃO USA CAIXA FLEX"),
                                true);
                    } else {
                        flagLiberado = true;
                    }
                } else {
                    flagLiberado = true;
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("812779674", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        // the customer's own minimum order value wins when it is higher
        if (mostCurrent._buscaclientes._totaldistance > 0.0 && !flagDuplicacao) {
            if (pendingDiscount < mostCurrent._buscaclientes._totaldistance) {
                pendingDiscount = mostCurrent._buscaclientes._totaldistance;
                Common.ToastMessageShow(BA.ObjectToCharSequence("Valor Minimo do Pedido: R$ "
                        + BA.NumberToString(pendingDiscount)), false);
            }
        }
        // ObjectToChar takes the stored tipo text of the selected item.
        conditionCode = BA.ObjectToChar(mostCurrent.tipoList.Get(mostCurrent._cmbcondicao.getSelectedIndex()));
        cursor2.Close();
        return "";
    }
}
