package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * Order header screen. Its state lives in static fields, so it outlives the activity and is shared
 * with the other screens of the process.
 */
public class cabped extends Activity implements B4AActivity {
	public static long orderNumber;
	public static cabped mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	
    public static boolean recadoSaved = false;
	public static String cadtpgCodigo = "";
	public static boolean fromBudgetFlag = false;
    public static SQL database;
    public static SQL.CursorWrapper cursor;
	
	public PanelWrapper _panel1 = null;
	public PanelWrapper _panel2 = null;
	public ListViewWrapper _lstvctos = null;
	public LabelWrapper _lblvctos = null;
	public main mainRef = null;
	public duplicatas duplicatasRef = null;
	public biblio biblioRef = null;
	public buscaclientes buscaClientesRef = null;
	public fornecedores fornecedoresRef = null;

	/**
	 * Leaves the order header. The client-status update is skipped for budget orders, and a client
	 * in debt is sent to the message screen first.
	 */
	public static String _btsair_click() throws Exception{
		
		if (main.licenseRequired) { 
			mostCurrent._activity.Finish();
			Common.StartActivity(processBA, (Object)(main.getObject()));
		}
		
		// Se não for de um pedido de orçamento...
	    if (!fromBudgetFlag) { 
			updateClientStatus();
	    }
		
		if (duplicatas.syncEnabled) {
			
			// Se cliente esta em débito...
			if (main.servicoInstance == BA.ObjectToChar("S")) {
				// ...alerta usuario e ativa opcao de recado
				Common.Msgbox(BA.ObjectToCharSequence("Cliente devendo, obrigatório Recado"), 
						BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
				// Returns before the order number and flags below are cleared, so the current
				// order stays open while the required message is written.
				_btrecados_click();
				return "";
			}
	        	
		}
        
		// Limpa numero do pedido e flags
		cabped.orderNumber = 0;
		main.theme = 0L;
        main.buscaClientesActivity = false;
        main.orderInProgress = false; 
        
        if (main._modo_utilizacao == BA.ObjectToChar("2")) { 
        	//Confirmando mudança de fornecedor
        	if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja selecionar outro fornecedor para o mesmo cliente?"), 
        			BA.ObjectToCharSequence("Confirmação"), "Sim", "Cancela", "Não", Common.LoadBitmap(Common.File.getDirAssets(),
        					"questao.bmp").getObject(), mostCurrent.activityBA) == DialogResponse.POSITIVE) {
        		 mostCurrent._activity.Finish();
        		 Common.StartActivity(processBA, (Object)(fornecedores.getObject()));
        		 return "";
        	} 
        }
        
        // Erros da limpeza sao apenas registrados no log
        if (!main.keepPendingItems && !fromBudgetFlag) {
            try {
				cleanupOrderItems();
			} catch (Exception e) {
				processBA.setLastException(e);
				Common.LogImpl("812582943", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			}
        }
        //Matando activity
        mostCurrent._activity.Finish();
        //Chamando tabela cliente
        Common.StartActivity(processBA, (Object)(buscaclientes.getObject()));
        //Retorno
		return "";
	
	}
	/**
	 * Shows the due-date list and appends one date each time the dialog is confirmed. Repeated
	 * dates are not filtered, and on cancel the list is still shown unchanged.
	 */
	public static String _btvencimentos_click() throws Exception{
		mostCurrent._lblvctos.setVisible(true);
		mostCurrent._lstvctos.getSingleLineLayout().Label.setTextSize(main.listTextSize); 
		mostCurrent._lstvctos.getSingleLineLayout().setItemHeight(Common.DipToCurrent(30));		
		if ((biblio.getThemeCode(mostCurrent.activityBA, main.themeSetting)).equals("8")) { /// Azul
			mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(Common.Colors.Yellow);
		} else {
			if (((biblio.getThemeCode(mostCurrent.activityBA, main.themeSetting)).equals("1")) ||
				((biblio.getThemeCode(mostCurrent.activityBA, main.themeSetting)).equals("4")) || 
				((biblio.getThemeCode(mostCurrent.activityBA, main.themeSetting)).equals("7"))) { 
				mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(Common.Colors.Cyan);
			} else {
				mostCurrent._lstvctos.getSingleLineLayout().Label.setTextColor(Common.Colors.Black);
			}
		}
		mostCurrent._lstvctos.setVisible(true);
		
		// Criando dialogo para o calendario
		InputDialog.DateDialog d = new InputDialog.DateDialog();
		// The dialog always opens on today's date.
		d.SetDate(DateTime.GetDayOfMonth(DateTime.getNow()), DateTime.GetMonth(DateTime.getNow()), DateTime.GetYear(DateTime.getNow()));		
		d.Show ( "Data:", "Data do Vencimento", "Confirma", "Cancela", "", mostCurrent.activityBA, Common.LoadBitmap(Common.File.getDirAssets(), "questao.bmp").getObject());		
		if (d.getResponse() == DialogResponse.POSITIVE) {
			// Adiciona vencimento selecionado no listview		
			mostCurrent._lstvctos.AddSingleLine(BA.ObjectToCharSequence(DateTime.Date(d.getDateTicks())));	
		}
		
		return "";
	}
	/**
	 * Returns from the message screen. The unsaved text is stored before its views are removed,
	 * otherwise it would be lost.
	 */
	public static String _btvoltarrecado_click() throws Exception{
    	// Caso for voltar sem gravar o recado, grava automaticamente o conteúdo
    	if (recadoSaved == false) 
    		_btgravarrecado_click();
    	main.theme = 0L;
    	// Remove todo layout
		mostCurrent._activity.RemoveAllViews();
		// Monta layout CabPed
    	mostCurrent._activity.LoadLayout("CabPed", mostCurrent.activityBA);
		if ((biblio.getThemeCode(mostCurrent.activityBA, main.themeSetting)).equals("8")) { /// Azul
			mostCurrent._activity.setColor(Common.Colors.RGB(135, 206, 235));
			mostCurrent._panel1.setColor(Common.Colors.RGB(135, 206, 235));
			mostCurrent._panel2.setColor(Common.Colors.RGB(135, 206, 235));
		}
		new LayoutValues();
		// Centraliza o painel quando a largura for de 480 ou mais
		if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width >= 480) {
			mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent((float) (100), mostCurrent.activityBA) -
					mostCurrent._panel1.getWidth()) / 2)); 
			mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent((float) (100), mostCurrent.activityBA) - 
					mostCurrent._panel1.getHeight()) / 2));	
		}		
		// The layout was rebuilt from scratch, so the resume logic runs again to refill its
		// fields.
		_activity_resume(); 
		_lblultimo_click();
		return "";
	}
    /**
     * The result goes into cadtpgCodigo, and the method always returns "". A missing row and an
     * empty ukey are handled alike, and only the first matching row is used.
     */
    public static String getTipoPagUkey(String codigo) throws Exception {        
        // Reset first so a failed lookup cannot leave the previous code in place.
        cadtpgCodigo = "";
        cursor = new SQL.CursorWrapper();
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor,
                database.ExecQuery2("SELECT * from cadtipopag where codigo=?", new String[] { codigo.trim() }));

        if (cursor.getRowCount() != 0) {
            cursor.setPosition(0);
            cadtpgCodigo = cursor.GetString("ukey");
        }
        
        if (cadtpgCodigo.equals("")) {
        	Common.Msgbox(BA.ObjectToCharSequence("Problemas ao localizar Ukey tipoPag"), 
        			BA.ObjectToCharSequence("Atenção"), mostCurrent.activityBA);
        	Common.Msgbox(BA.ObjectToCharSequence("Clique em TRANSMISSÃO -> APENAS RECEBE DADOS"), 
        			BA.ObjectToCharSequence("Conexão necessária"), mostCurrent.activityBA);        	
        }	    	
        
        return "";
    }
}
