package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity{
	public static int _theme_value;
	public static SQL.CursorWrapper extraCursor;
	public static SQL database;
	public static SQL.CursorWrapper cursor2;
	public static SQL.CursorWrapper checkCursor;
	public static long headerNumber;
	public static SQL auxDatabase;
	public static String headerText = "";
	public static long headerCode;
	public static long secondaryCode;
	public static double headerTotal;
	public static double headerSubtotal;
	public static String headerKey = "";
	public static String headerDescription = "";
	public static long referenceCode;
	public static boolean flagEntrega;
	public static String secondaryText = "";
	public static String selectedCondicao = "";
	public static String orderDate = "";
	public static String selectedTipoPagto = "";
	public static boolean flagImprimir;
	public static double pendingDiscount;
	public static int selectionIndex;
	public static boolean isEditing;
	public static boolean isBudgetPaymentCopy;
	public static boolean isLoaded;
	public static char statusChar;
	public static int counter;
	public static double extraAmount;
	public static String auxText = "";
	public static String tempText = "";
	public static String pendingText = "";
	public static String lastText = "";
	public static boolean isChanged;
	public static char typeChar;
	public static int savedTipoIndex;
	public static cabped mostCurrent;
	public static BA processBA;
	BA activityBA;
	public SpinnerWrapper _cmbcondicao = null;
	public SpinnerWrapper _cmbtipopagto = null;
	public main mainRef = null;
	public biblio biblioRef = null;
	public buscaclientes buscaClientesRef = null;

	public static String loadTipoPagto(int preselectedIndex) throws Exception {
		mostCurrent._cmbtipopagto.Clear();
		String tipoPagtoQuery = "SELECT * FROM cadtipopag";
		checkCursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery2("SELECT * FROM cadtpg where cadtpg.[condicao]=?", new String[]{mostCurrent._cmbcondicao.getSelectedItem()}));
		if (checkCursor.getRowCount() > 0) {
			checkCursor.setPosition(0);
			if (checkCursor.GetString("modospagto").indexOf(";") != -1) {
				// Selecionar meios de pagamento separados por ; na tabela de condicoes, Ex.: 41;6;99;
				Regex reg = Common.Regex;
				// A list like "41;6;99;" becomes "'41','6','99'". The empty piece after the
				// trailing semicolon is skipped by the length check below.
				String[] modosspagtos = reg.Split(";", checkCursor.GetString("modospagto"));
				String mdval = "";
				int limit3 = modosspagtos.length - 1;
				for (int i3 = 0; i3 <= limit3; i3++) {
					if (modosspagtos[i3].trim().length() > 0) {
						if (mdval.trim().length() <= 0) {
							mdval = mdval + "'" + modosspagtos[i3].trim() + "'";
						} else {
							mdval = mdval + "," + "'" + modosspagtos[i3].trim() + "'";
						}
					}
				}
				// Codes are cast to int so the quoted list matches stored codes regardless of
				// formatting. Without a semicolon in modospagto, all payment types are listed.
				tipoPagtoQuery = "select * from cadtipopag " +
								 "where cast(cadtipopag.[codigo] as int) in(" + mdval + ")";
			}
		}
		// The cursor is closed before the shared cursors are reused for the next query.
		checkCursor.Close();

		int contaboleto;
		int contacheque;
		int contacodigo99;
		cursor2 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(tipoPagtoQuery));
		if (cursor2.getRowCount() == 0) {
			biblio.clearBiblio(mostCurrent.activityBA);
			Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, TIPOS de pagamento em branco (Cadtipopag), verifique"),BA.ObjectToCharSequence("Alerta"),mostCurrent.activityBA);
			contaboleto = 0;
			contacheque = 0;
			contacodigo99 = 0;
		} else {
			int loopto = cursor2.getRowCount() - 1;
			int newIndex = preselectedIndex;
			contaboleto = 0;
			contacheque = 0;
			contacodigo99 = 0;
			for (int i2 = 0; i2 <= loopto; i2++) {
				cursor2.setPosition(i2);
				// posição do código 99, usada na checagem de orçamento
				if (cursor2.GetString("codigo").equals("99")) contacodigo99 = i2;
				if (cursor2.GetString("tipo").toUpperCase().trim().equals("BOLETO")) contaboleto = i2;
				if (cursor2.GetString("tipo").toUpperCase().trim().equals("CHEQUE")) contacheque = i2;

				mostCurrent._cmbtipopagto.Add(cursor2.GetString("codigo") + "-" + cursor2.GetString("tipo"));
				// This remembers the row whose type equals the last route chosen in client search.
				// It is used only when fromBudgetFlag is set.
				if (cursor2.GetString("tipo").trim().toUpperCase().equals(buscaclientes.lastRoute.toUpperCase().trim())) {
					savedTipoIndex = i2;
				}

				// The argument arrives as a payment code and is turned into a row position here.
				// For example, passing 41 when code 41 is the third row gives 2. If no code
				// matches, the value is kept as given and treated as a position.
				if (biblio.parseIntSafe(mostCurrent.activityBA, cursor2.GetString("codigo").trim()) == preselectedIndex) {
					newIndex = i2;
				}
			}
			preselectedIndex = newIndex;
		}
		// A position past the last row means the earlier choice is not offered for this condition,
		// so the first entry is selected.
		if (preselectedIndex > cursor2.getRowCount() - 1) {
			Common.Msgbox(BA.ObjectToCharSequence("Meio de pagamento selecionado anteriormente n\u00e3o dispon\u00edvel para esta condi\u00e7\u00e3o"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
			mostCurrent._cmbtipopagto.setSelectedIndex(0);
		} else {
			mostCurrent._cmbtipopagto.setSelectedIndex(preselectedIndex);
		}
		cursor2.Close();
		if (fromBudgetFlag) {
            if (savedTipoIndex == 0) mostCurrent._cmbtipopagto.setSelectedIndex(0);
            else mostCurrent._cmbtipopagto.setSelectedIndex(savedTipoIndex);
		}
		// The preferred type from the client ('1' boleto, '2' cheque) overrides the selection
		// unless it is ORCAMENTO. With no boleto or cheque row, index 0 is used.
		if (biblio.getTextAfterDash(mostCurrent.activityBA, mostCurrent._cmbtipopagto.getSelectedItem()).toUpperCase().trim().equals("ORCAMENTO") == false) {
			if (buscaclientes.preferredPaymentType == BA.ObjectToChar("1")) {
				mostCurrent._cmbtipopagto.setSelectedIndex(contaboleto);
			} else if (buscaclientes.preferredPaymentType == BA.ObjectToChar("2")) {
				mostCurrent._cmbtipopagto.setSelectedIndex(contacheque);
			}
		}

		// CHECAR SE ORCAMENTO NAO PASSOU MAIS DE 1 SEMANA
		if (preselectedIndex == contacodigo99) {
			try {
				// This changes the global date format, which stays in effect for later DateTime
				// calls elsewhere.
				DateTime.setDateFormat("yyyy-MM-dd");
				// For example, today minus 7 days. An orderDate earlier than that makes the budget
				// read-only and leaves the screen.
				String dataMax = DateTime.Date(DateTime.Add(DateTime.getNow(), 0, 0, -7));
				long v1 = DateTime.DateParse(biblio.formatDate(mostCurrent.activityBA, dataMax, false));
				if (DateTime.DateParse(biblio.formatDate(mostCurrent.activityBA, orderDate, false)) < v1) {
					Common.Msgbox(BA.ObjectToCharSequence("Or\u00e7amento feito a mais de 1 semana, n\u00e3o aceita altera\u00e7\u00e3o"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
					_btsair_click();
				}
			} catch (Exception e8) {
				// If a date cannot be parsed, the check is logged and skipped, and loading
				// continues.
				processBA.setLastException(e8);
				Common.LogImpl("812845159", "Impossivel verificar condi\u00e7\u00e3o Or\u00e7amento", 0);
			}
		}

		// Guardar tipo de pagamento
		selectedTipoPagto = mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase();
		// Any item containing ORCAMENTO sets both budget flags, not only an exact match.
		if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") != -1) {
			flagEntrega = true;
			isBudgetPaymentCopy = true;
		} else {
			flagEntrega = false;
			isBudgetPaymentCopy = false;
		}
		// Verificar se é a VISTA
		if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA") != -1) {
			flagA_VISTA = true;
		} else {
			flagA_VISTA = false;
		}

		// Verificar se é uma condição de troca ou de faltas na entrega
		if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("TROCA") != -1 ||
				mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("FALTAS NA ENTREGA") != -1) {
			flagImprimir = true;
		} else {
			flagImprimir = false;
		}

		// Checar bonificação flag
		if (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("BONIFIC") != -1) {
			flagBonificacao = true;
			if (main.appCode == 536 ||
				main.appCode == 852) {
				if (fromBudgetFlag == false) mostCurrent._cmbcondicao.setEnabled(false);
			}
		} else {
			flagBonificacao = false;
			mostCurrent._cmbcondicao.setEnabled(true);
		}
		// While GPS is running, both spinners are disabled regardless of what was set above.
		if (buscaclientes.gpsRunning) {
			mostCurrent._cmbcondicao.setEnabled(false);
			mostCurrent._cmbtipopagto.setEnabled(false);
		}

	    // For app 637, every type without VENDA counts as bonification, and any positive pending
	    // discount is dropped.
	    if (main.appCode == 637 &&
				mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("VENDA") == -1) {
			flagBonificacao = true;
			if (pendingDiscount > 0) pendingDiscount = 0;
			if (fromBudgetFlag == false) mostCurrent._cmbtipopagto.setEnabled(false);
        }

		return "";
	}

	/**
	 * fromBudgetFlag and savedTipoIndex are not reset here, so they keep their values across
	 * resets.
	 */
	public static String _process_globals() throws Exception {
		_theme_value = 0;
		database = new SQL();
		auxDatabase = new SQL();
		cursor2 = new SQL.CursorWrapper();
		checkCursor = new SQL.CursorWrapper();
		extraCursor = new SQL.CursorWrapper();
		headerNumber = 0L;
		headerCode = 0L;
		secondaryCode = 0L;
		headerTotal = 0.0;
		headerSubtotal = 0.0;
		headerKey = "";
		headerDescription = "";
		referenceCode = 0L;
		headerText = "";
		secondaryText = "";
		selectedCondicao = "";
		orderDate = "";
		selectedTipoPagto = "";
		flagImprimir = false;
		pendingDiscount = 0.0;
		selectionIndex = 0;
		flagEntrega = false;
		isBudgetPaymentCopy = false;
		isLoaded = false;
		statusChar = '\0';
		counter = 0;
		flagA_VISTA = false;
		extraAmount = 0.0;
		flagBonificacao = false;
		isEditing = false;
		auxText = "";
		tempText = "";
		pendingText = "";
		lastText = "";
		isChanged = false;
		typeChar = '\0';
		return "";
	}
	public static boolean flagBonificacao = false;
	public static boolean flagA_VISTA = false;
	public static boolean fromBudgetFlag = false;
}
