package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import com.maximus.id.id;

/**
 * Order header screen. The order state is kept in static fields so that it outlives a single
 * activity instance and can be read by other modules. mostCurrent is the live instance whose views
 * the resumable subs touch.
 */
public class cabped extends Activity implements B4AActivity{
	
	// Cursors
	public static SQL database;
	public static SQL.CursorWrapper orderCursor;
	public static SQL.CursorWrapper clientCursor;
	// END OF Cursors
	
	// order numbers etc (ALL STATIC)
	public static long orderNumber; 
	public static String clientCode = ""; 
	public static long nextOrderNumber; 
	public static String selectedCondicao = "";  
	public static String selectedTipoPagto = ""; 
	public static String orderDate = ""; 
	public static int codigoTabela2; 
	public static char conditionCode; 
	public static String deliveryMessage = "";
	public static String freightType = "";
	public static String deliveryDate = "";
	public static boolean orderReadOnly;
	public static boolean gerarImagem;
	public static double valorTotal;
	public static boolean isNewOrder;
	public static String pedidoStatus = "";
	public static int tipoPedido;
	// END OF order numbers etc
	
	public static cabped mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public ButtonWrapper _btenvia = null;
	public ButtonWrapper _btexclui = null;
	public ButtonWrapper _btrecados = null;
	public SpinnerWrapper _cmbcondicao = null;
	public SpinnerWrapper _cmbtipopagto = null;
	public EditTextWrapper _txcliente = null;
	public EditTextWrapper _txnumped = null;
	public List condicaoCodes = null;
	public List condicaoStatus = null;
	public LabelWrapper _lbltabela = null;
	public ButtonWrapper _btdesconto = null;
	public ImageViewWrapper _exptxt = null;
	public LabelWrapper _lbltotal = null;
	public ImageViewWrapper _btimprimir = null;
	public main mainRef = null;
	public biblio biblioRef = null;
	public buscaclientes buscaClientesRef = null;

	/**
	 * Resumable state machine for the OK button. Each resume() call runs states until it returns,
	 * which happens at the end (-1), at a modal stop, or at a WaitFor. While catchState is
	 * non-zero, an exception jumps to that state instead of propagating.
	 */
	public static class ResumableSub_btOK_Click extends BA.ResumableSub {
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

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			// The outer loop re-enters the switch after a caught exception has redirected state to
			// catchState.
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;
							case 0:
								state = 1;
								_enviasoemail = false;
								_soimprime = false;
								_enviasoemail = false;
								_soimprime = false;
								cabped.gerarImagem = false;
								continue;
							case 1:
								// An order number greater than zero is required
								state = 4;
								// A blank number, or one that parses to zero or less, shows the
								// message in state 3 and ends the sub without touching the
								// database.
								if (!cabped.mostCurrent._txnumped.getText().trim().equals("")
										&& !(biblio.stringToDouble(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText().trim()) <= 0.0)) {
									continue;
								}
								state = 3;
								continue;
							case 3:
								state = 4;
								Common.Msgbox(BA.ObjectToCharSequence("Preencha o n\u00famero do pedido antes..."),
										BA.ObjectToCharSequence("falta N\u00famero"), cabped.mostCurrent.activityBA);
								return;
							case 4:
								state = 5;
								cabped.orderReadOnly = false;
								// The order is looked up by the trimmed text. An empty result
								// means this is a new order (state 7), and a row means an existing
								// one (state 31).
								cabped.orderCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
										cabped.database.ExecQuery2("SELECT * FROM cadped WHERE numero=?",
										new String[]{cabped.mostCurrent._txnumped.getText().trim()}));
								continue;
							case 5:
								state = 88;
								if (cabped.orderCursor.getRowCount() == 0) {
									state = 7;
									continue;
								}
								state = 31;
								continue;
							case 7:
								state = 8;
								continue;
							case 8:
								// A new order may not use a number below the suggested one
								state = 11;
								if (biblio.stringToLong(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText()) < cabped.nextOrderNumber) {
									state = 10;
								}
								continue;
							case 10:
								{
									// After the warning, the field is overwritten with the
									// suggested number, and flow still goes on to state 11. That
									// state re-reads the field, so the new order gets the
									// suggested number.
									state = 11;
									String s = cabped.mostCurrent._txnumped.getText().trim();
									Common.Msgbox(BA.ObjectToCharSequence("Numero de PEDIDO NOVO (" + s
											+ ") n\u00e3o pode ser menor que o sugerido ("
											+ biblio.formatNumber(cabped.mostCurrent.activityBA, cabped.nextOrderNumber)
											+ ")"), BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),
											cabped.mostCurrent.activityBA);
									cabped.mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(cabped.nextOrderNumber)));
									cabped.mostCurrent._txnumped.RequestFocus();
									continue;
								}
							case 11:
								state = 12;
								cabped.isNewOrder = true;
								// condicaoStatus and condicaoCodes are indexed by the spinner's
								// selected index, so both lists must stay in the same order as the
								// spinner items.
								cabped.pedidoStatus = BA.ObjectToString(cabped.mostCurrent.condicaoStatus.Get(cabped.mostCurrent._cmbcondicao.getSelectedIndex()));
								cabped.conditionCode = BA.ObjectToChar(cabped.mostCurrent.condicaoCodes.Get(cabped.mostCurrent._cmbcondicao.getSelectedIndex()));
								// The extracted code is parsed as a double and then truncated. A
								// non-numeric code throws here while catchState is 0, so the
								// exception leaves resume().
								cabped.tipoPedido = (int) Double.parseDouble(biblio.extractCode(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._cmbtipopagto.GetItem(cabped.mostCurrent._cmbtipopagto.getSelectedIndex())));
								cabped.orderNumber = biblio.stringToLong(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText());
								// The new-order path reads nothing more from the cursor after this
								// point.
								cabped.orderCursor.Close();
								continue;
							case 12:
								// The client's notes may carry a price table marker "<T...>"
								state = 29;
								if (buscaclientes.clienteObs.toUpperCase().indexOf("<T") != -1) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								_postabini = 0;
								_postabfim = 0;
								// The start is the index just after "<T", and the end is the first
								// ">" anywhere in the notes. For "<T12>", start=2 and end=4,
								// giving "12". If a ">" comes before "<T", substring throws, and
								// state 27 logs the error instead.
								_postabini = buscaclientes.clienteObs.toUpperCase().indexOf("<T") + 2;
								_postabfim = buscaclientes.clienteObs.toUpperCase().indexOf(">");
								continue;
							case 15:
								state = 28;
								catchState = 27;
								state = 17;
								continue;
							case 17:
								state = 18;
								catchState = 27;
								_numtab = "";
								// The indices come from the upper-cased copy but the text is taken
								// from the original, so "<t12>" yields "12" as well.
								_numtab = buscaclientes.clienteObs.substring(_postabini, _postabfim);
								cabped.mostCurrent._lbltabela.setText(BA.ObjectToCharSequence("Tabela: " + _numtab));
								continue;
							case 18:
								state = 25;
								if (Common.IsNumber(_numtab)) {
									state = 20;
								}
								continue;
							case 20:
								state = 21;
								continue;
							case 21:
								state = 24;
								// The client's table is adopted only when price tables are in use,
								// are not fixed, are per client, and no table has been chosen yet
								// (codigoTabela2 still 0).
								if (main.usaTabelaPreco == BA.ObjectToChar("S")
										&& main.tabelaFixa == BA.ObjectToChar("N")
										&& main.tabelaDoCliente == BA.ObjectToChar("S")
										&& cabped.codigoTabela2 == 0) {
									state = 23;
								}
								continue;
							case 23:
								state = 24;
								cabped.codigoTabela2 = biblio.parseTableNumber(cabped.mostCurrent.activityBA, _numtab);
								continue;
							case 24:
								state = 25;
								continue;
							case 25:
								state = 28;
								continue;
							case 27:
								state = 28;
								catchState = 0;
								Common.LogImpl("812517416", "Impossivel carregar tabela no label lbltabela", 0);
								continue;
							case 28:
								state = 29;
								catchState = 0;
								continue;
							case 29:
								state = 88;
								continue;
							case 31:
								// Existing order: load its header
								state = 32;
								cabped.orderCursor.setPosition(0);
								cabped.deliveryDate = cabped.orderCursor.GetString("dataentrega");
								cabped.deliveryMessage = cabped.orderCursor.GetString("MsgEntrega");
								cabped.freightType = cabped.orderCursor.GetString("TipoFrete");
								cabped.valorTotal = cabped.orderCursor.GetDouble("valor");
								cabped.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Total: "
										+ BA.NumberToString(cabped.valorTotal)));
								continue;
							case 32:
								state = 58;
								// An order with transmitir "N" and a payment mode other than "99"
								// opens read-only.
								if (cabped.orderCursor.GetString("transmitir").equals("N")
										&& !cabped.orderCursor.GetString("modopagto").equals("99")) {
									state = 34;
								}
								continue;
							case 34:
								state = 35;
								biblio.prepareOrderEdit(cabped.mostCurrent.activityBA);
								cabped.orderReadOnly = true;
								continue;
							case 35:
								state = 40;
								// The reopen flag is consumed once. It skips the "already sent"
								// warning and is cleared together with confirmaReabertura.
								if (main.reabrePedidoEnviado) {
									state = 37;
									continue;
								}
								state = 39;
								continue;
							case 37:
								state = 40;
								main.reabrePedidoEnviado = false;
								main.confirmaReabertura = false;
								continue;
							case 39:
								state = 40;
								Common.Msgbox(BA.ObjectToCharSequence("Este pedido j\u00e1 foi enviado para a empresa "
										+ biblio.formatDate(cabped.mostCurrent.activityBA,
										cabped.orderCursor.GetString("data"), true) + " n\u00e3o pode ser alterado"),
										BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), cabped.mostCurrent.activityBA);
								continue;
							case 40:
								state = 41;
								cabped.mostCurrent._btrecados.setEnabled(false);
								cabped.mostCurrent._btimprimir.setEnabled(false);
								cabped.mostCurrent._exptxt.setEnabled(false);
								cabped.mostCurrent._btexclui.setEnabled(false);
								cabped.mostCurrent._btenvia.setEnabled(false);
								cabped.mostCurrent._btdesconto.setEnabled(false);
								_resp = 0;
								// Msgbox2 buttons map as positive = Compartilha/Email, cancel =
								// Imprimir and negative = Sair. State 41 relies on this mapping.
								_resp = Common.Msgbox2(BA.ObjectToCharSequence("Opera\u00e7\u00f5es Poss\u00edveis:"),
										BA.ObjectToCharSequence("Escolha op\u00e7\u00e3o"), "Compartilha/Email", "Imprimir", "Sair",
										Common.LoadBitmap(File.getDirAssets(), "questao.bmp").getObject(),
										cabped.mostCurrent.activityBA);
								continue;
							case 41:
								state = 57;
								if (_resp == DialogResponse.POSITIVE) {
									state = 43;
									continue;
								}
								if (_resp == DialogResponse.CANCEL) {
									state = 54;
									continue;
								}
								state = 56;
								continue;
							case 43:
								state = 44;
								(_menus33 = new List()).Initialize();
								_menus33.AddAll(Common.ArrayToList(new String[]{"Gerar Imagem para compartilhamento (WHATSAPP, Facebook, etc)",
										"Enviar Email"}));
								_menuexp33 = new id();
								_menuexpclicado33 = "";
								// The chosen index is compared as text: "0" means image and "1"
								// means email. Any other result leaves both flags false, so
								// nothing is sent or printed later.
								_menuexpclicado33 = BA.NumberToString(_menuexp33.InputList1(_menus33, "Op\u00e7\u00f5es",
										cabped.mostCurrent.activityBA));
								continue;
							case 44:
								state = 47;
								if (_menuexpclicado33.equals(BA.NumberToString(0))) {
									state = 46;
								}
								continue;
							case 46:
								state = 47;
								_enviasoemail = false;
								_soimprime = false;
								// Setting gerarImagem also suppresses the "already existing order"
								// alert in state 62.
								cabped.gerarImagem = true;
								continue;
							case 47:
								state = 52;
								if (_menuexpclicado33.equals(BA.NumberToString(1))) {
									state = 49;
								}
								continue;
							case 49:
								state = 52;
								_enviasoemail = true;
								continue;
							case 52:
								state = 57;
								continue;
							case 54:
								state = 57;
								_soimprime = true;
								continue;
							case 56:
								// Leave: reset state and go back to the client search
								state = 57;
								_enviasoemail = false;
								_soimprime = false;
								cabped.gerarImagem = false;
								main.pedidoAtual = 0L;
								cabped.orderNumber = 0L;
								main.confirmaReabertura = false;
								main.reabrePedidoEnviado = false;
								// The activity is finished here, but the state machine keeps
								// running through the following states.
								cabped.mostCurrent._activity.Finish();
								Common.StartActivity(cabped.processBA, buscaclientes.getObject());
								continue;
							case 57:
								state = 58;
								continue;
							case 58:
								state = 59;
								// Only the existing-order path reaches this state. The new-order
								// path jumps from state 29 straight to state 88.
								cabped.isNewOrder = false;
								continue;
							case 59:
								state = 68;
								// Edit mode is prepared only when switching to a different order
								// number than the current one, and not while reopening a sent
								// order.
								if (cabped.orderNumber != biblio.stringToLong(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText().trim())
										&& !main.reabrePedidoEnviado) {
									state = 61;
								}
								continue;
							case 61:
								state = 62;
								biblio.prepareOrderEdit(cabped.mostCurrent.activityBA);
								continue;
							case 62:
								state = 67;
								if (!cabped.gerarImagem && !main.silenciaAlteracao) {
									state = 64;
								}
								continue;
							case 64:
								state = 67;
								Common.Msgbox(BA.ObjectToCharSequence("Aten\u00e7\u00e3o, Pedido j\u00e1 existente, entrando em modo de altera\u00e7\u00e3o..."),
										BA.ObjectToCharSequence("Alerta"), cabped.mostCurrent.activityBA);
								continue;
							case 67:
								state = 68;
								continue;
							case 68:
								state = 69;
								cabped.orderNumber = biblio.stringToLong(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._txnumped.getText());
								cabped.conditionCode = BA.ObjectToChar(cabped.mostCurrent.condicaoCodes.Get(cabped.mostCurrent._cmbcondicao.getSelectedIndex()));
								cabped.pedidoStatus = cabped.orderCursor.GetString("status");
								cabped.tipoPedido = cabped.orderCursor.GetInt("tipo");
								cabped.orderDate = cabped.orderCursor.GetString("data");
								// A value of 0 in tabelausada means no table was recorded, and the
								// label is then left unchanged.
								cabped.codigoTabela2 = cabped.orderCursor.GetInt("tabelausada");
								continue;
							case 69:
								state = 80;
								catchState = 79;
								state = 71;
								continue;
							case 71:
								state = 72;
								catchState = 79;
								continue;
							case 72:
								state = 77;
								if (cabped.codigoTabela2 != 0) {
									state = 74;
								}
								continue;
							case 74:
								state = 77;
								cabped.mostCurrent._lbltabela.setText(BA.ObjectToCharSequence("Tabela Usada: "
										+ biblio.describeTable(cabped.mostCurrent.activityBA, cabped.codigoTabela2)));
								continue;
							case 77:
								state = 80;
								continue;
							case 79:
								state = 80;
								catchState = 0;
								Common.LogImpl("812517487", "Impossivel ler campo tabela usada", 0);
								continue;
							case 80:
								// The order must belong to the selected client
								state = 83;
								catchState = 0;
								// An order can only be continued under the client it was saved
								// for.
								if (!cabped.orderCursor.GetString("cliente").equals(buscaclientes.clienteCodigo)) {
									state = 82;
								}
								continue;
							case 82:
								state = 83;
								cabped.clientCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
										cabped.database.ExecQuery2("SELECT nome FROM cadcli WHERE codigo=?",
										new String[]{cabped.orderCursor.GetString("cliente")}));
								// This assumes the order's client still exists in cadcli.
								cabped.clientCursor.setPosition(0);
								Common.MsgboxAsync(BA.ObjectToCharSequence("O pedido "
										+ cabped.mostCurrent._txnumped.getText().trim()
										+ " est\u00e1 em nome de outro cliente (" + cabped.clientCursor.GetString("nome")
										+ ") para TROCAR O CLIENTE vc precisa refazer o pedido usando a op\u00e7\u00e3o DUPLICAR e depois excluir o pedido antigo"),
										BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), cabped.processBA);
								// Execution is suspended until the async message box is dismissed.
								// It then resumes in state 104 with the button result in os[0].
								Common.WaitFor("msgbox_result", cabped.processBA, this, null);
								state = 104;
								return;
							case 83:
								state = 84;
								cabped.orderCursor.Close();
								continue;
							case 84:
								state = 87;
								if (main.usaTabelaPreco == BA.ObjectToChar("S")
										&& main.tabelaFixa == BA.ObjectToChar("S")) {
									state = 86;
								}
								continue;
							case 86:
								state = 87;
								cabped.loadPriceTable(cabped.codigoTabela2);
								continue;
							case 87:
								state = 88;
								continue;
							case 88:
								state = 89;
								// pedidoStatus must hold a numeric string, for example "2" becomes
								// 2. For new orders it comes from condicaoStatus, and for existing
								// ones from the status column.
								cabped.applyStatus((int) Double.parseDouble(cabped.pedidoStatus));
								cabped.applyTipoPedido(cabped.tipoPedido);
								cabped.clientCode = cabped.mostCurrent._txcliente.getText().trim();
								cabped.selectedCondicao = cabped.mostCurrent._cmbcondicao.getSelectedItem();
								cabped.selectedTipoPagto = cabped.mostCurrent._cmbtipopagto.getSelectedItem();
								continue;
							case 89:
								state = 94;
								if (main.codigoEmpresa == 637) {
									state = 91;
								}
								continue;
							case 91:
								state = 94;
								cabped.applyPaymentType(biblio.extractCode(cabped.mostCurrent.activityBA,
										cabped.mostCurrent._cmbtipopagto.GetItem(cabped.mostCurrent._cmbtipopagto.getSelectedIndex())));
								continue;
							case 94:
								state = 95;
								continue;
							case 95:
								state = 98;
								if (cabped.gerarImagem) {
									state = 97;
								}
								continue;
							case 97:
								state = 98;
								// The flag is cleared before generating the image so that a later
								// OK does not repeat it.
								cabped.gerarImagem = false;
								cabped.generateOrderImage(main.imagemPedido);
								continue;
							case 98:
								state = 103;
								// Email takes precedence over print, so at most one of them runs
								// per click.
								if (_enviasoemail) {
									state = 100;
									continue;
								}
								if (_soimprime) {
									state = 102;
								}
								continue;
							case 100:
								state = 103;
								_enviasoemail = false;
								cabped._btenvia_click();
								continue;
							case 102:
								state = 103;
								_soimprime = false;
								cabped._btimprimir_click();
								continue;
							case 103:
								state = -1;
								continue;
							case 104:
								// Order belongs to another client: close and return to the client search
								state = 83;
								_result = (Integer) os[0];
								cabped.clientCursor.Close();
								cabped.orderCursor.Close();
								cabped.mostCurrent._activity.Finish();
								Common.StartActivity(cabped.processBA, buscaclientes.getObject());
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					// Exceptions outside a protected block (catchState 0) propagate to the caller.
					// Inside one, the exception is recorded and flow moves to the handler state.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					cabped.processBA.setLastException(e);
				}
			}
		}
	}

	public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
		Phone.PhoneWakeState _phone1 = null;
		int _result = 0;
		cabped parent;

		public ResumableSub_Activity_Resume(cabped parent) {
			this.parent = parent;
		}
	}
}
