package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity{
	public static long orderNumber;
	public static boolean flagEntrega = false;
	public static String codigoTabela = "";
	public static String tabelaSuffix = ""; // sufixo anexado ao codigo da tabela
	public static int codigoTabela2 = 0;
	public static String cadtpgCodigo = "";
	public static boolean fromBudgetFlag = false;
	public static SQL database;
    public static cabped mostCurrent; 
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public SpinnerWrapper _cmbcondicao = null;
	public SpinnerWrapper _cmbtipopagto = null;
	public EditTextWrapper _txnumped = null;
	public main mainRef;
	public duplicatas duplicatasRef;
	public biblio biblioRef;
	public buscaclientes buscaClientesRef; 
	/**
	 * Runs when a price table is picked. It builds the client sort key from the table code and may
	 * reprice the current order.
	 */
	public static String _cmbtabela_itemclick(int _position, Object _value) throws Exception{
		// Under this FTP user, table 2 is allowed only when the selected condition contains VISTA,
		// in any letter case. Otherwise the screen is left before any sort key is set.
		if (mostCurrent.mainRef.ftpUser.trim().toLowerCase().equals("vendasrapida")
				&& (mostCurrent.biblioRef.extractCode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim().equals(BA.NumberToString(2))) //TABELA 2 SOMENTE PARA CONDICOES A VISTA
				&& (mostCurrent._cmbcondicao.getSelectedItem().trim().toUpperCase().indexOf("VISTA") == -1))
		{
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Permitido TABELA2 somente em condição A VISTA"), BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			mostCurrent._activity.Finish();
			anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object)(buscaclientes.getObject()));
			return "";					
		}		
		if (mostCurrent.mainRef.tabelaPrefixFlag == BA.ObjectToChar("S"))
		{	
			// In prefixed mode the code is zero-padded to 8 characters and tabelaSuffix is
			// appended.
			mostCurrent.buscaClientesRef.sortKey = "T" + mostCurrent.biblioRef.padLeftZeros(mostCurrent.activityBA,mostCurrent.biblioRef.extractCode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim(),8) + tabelaSuffix;
			// The pure numeric table code is kept only in prefixed mode.
			codigoTabela2 = mostCurrent.biblioRef.parseIntSafe(mostCurrent.activityBA,mostCurrent.biblioRef.extractCode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim()); //numerico puro
		}
		else
		{
			// A code of 2 gives "<T2>" followed by tabelaSuffix.
			mostCurrent.buscaClientesRef.sortKey = "<T" + mostCurrent.biblioRef.extractCode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim() + ">" + tabelaSuffix;
			// Reset so a number from an earlier prefixed selection does not linger.
			codigoTabela2 = 0;
		}
		
		// Keeps main's pending key equal to the key just built.
		mostCurrent.mainRef.pendingSortKey = mostCurrent.buscaClientesRef.sortKey;
		
		// Orders opened from a budget keep their prices.
		if (!fromBudgetFlag && mostCurrent.mainRef.recalcFlag == BA.ObjectToChar("S"))
		{
			Common.ToastMessageShow(BA.ObjectToCharSequence("Recalculando novos preços na tabela atual"), true);
			recalcPrices(mostCurrent.biblioRef.extractCode(mostCurrent.activityBA,BA.ObjectToString(_value)).trim());
		}
		return "";
	}
	/**
	 * Runs when a payment type is picked. It stores the type, sets the delivery flag and applies
	 * the client's payment restrictions.
	 */
	public static String _cmbtipopagto_itemclick(int _position, Object _value) throws Exception{
		if (mostCurrent.mainRef.appCode == 637)
		{
			try
			{
				// The key must be set first, because the UPDATE below writes cadtpgCodigo.
				// Failures are only logged, so the checks below still run.
				setPaymentKey(mostCurrent.biblioRef.extractCode(mostCurrent.activityBA,BA.ObjectToString(_value)));
				database.ExecNonQuery2("UPDATE cadped SET CadtipopagUkey = ? where numero = ? ", Common.ArrayToList(new Object[]{cadtpgCodigo, mostCurrent._txnumped.getText().trim()}));
			}
			catch (Exception ex)
			{
				processBA.setLastException(ex);
				anywheresoftware.b4a.keywords.Common.LogImpl("814417926", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			}
		}
		if (mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") != -1)
		{
			// Any payment type containing ORCAMENTO marks delivery.
			flagEntrega = true;
		}
		else
		{
			flagEntrega = false;
		}
		codigoTabela =  mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase();
		
		String textAfterDash = mostCurrent.biblioRef.getTextAfterDash(mostCurrent.activityBA,
				mostCurrent._cmbtipopagto.getSelectedItem()).toUpperCase().trim();

		// Validação CHEQUE
		if (mostCurrent.buscaClientesRef.gpsStatusChar == BA.ObjectToChar("2") &&
				!(textAfterDash.equals("CHEQUE") || textAfterDash.equals("ORCAMENTO"))) {
			Common.Msgbox(BA.ObjectToCharSequence("Este Cliente aceita apenas condição de pagamento CHEQUE"),	BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			cabped.mostCurrent._activity.Finish();
	  		Common.StartActivity(processBA, (Object)(main.getObject()));
		}

		// Validação BOLETO
		if (mostCurrent.buscaClientesRef.gpsStatusChar == BA.ObjectToChar("1") &&
				!(textAfterDash.equals("BOLETO") || textAfterDash.equals("ORCAMENTO"))) {
			Common.Msgbox(BA.ObjectToCharSequence("Este Cliente aceita apenas condição de pagamento BOLETO"),	BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			cabped.mostCurrent._activity.Finish();
	  		Common.StartActivity(processBA, (Object)(main.getObject()));
		}

		// Clears pedidoAtivo and orderNumber so nothing refers to the abandoned order.
		if (!fromBudgetFlag && mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") != -1)		
		{	// PEDIDO SE TORNANDO ORCAMENTO: ABANDONA INCLUSAO
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("PEDIDO JÁ EXISTENTE NÃO PODE SER TRANSFORMADO EM ORÇAMENTO"), BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			main.pedidoAtivo = 0;
			orderNumber = 0;
			mostCurrent._activity.Finish();
			Common.StartActivity(processBA, buscaclientes.getObject());
		}
		
		if (!fromBudgetFlag && mostCurrent._cmbtipopagto.getSelectedItem().trim().toUpperCase().indexOf("ORCAMENTO") == -1
				&& duplicatas.pedidoBloqueado)		
		{	// OCORRE ATENCAO - PEDIDO SENDO BLOQUEADO PELO DIAS DE ATRASO: ABANDONA INCLUSAO
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ESTE ORÇAMENTO NÃO PODE SER TRANSFORMADO EM PEDIDO: (cliente devendo a mais de: " + mostCurrent.biblioRef.intToString(mostCurrent.activityBA,buscaclientes.selectedIndex) + " dias)"), BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
			main.pedidoAtivo = 0;
			orderNumber = 0;
			mostCurrent._activity.Finish();
			Common.StartActivity(processBA, buscaclientes.getObject());
		}
		
		return "";
	}
}
