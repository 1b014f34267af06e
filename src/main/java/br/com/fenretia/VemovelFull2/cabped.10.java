package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

public class cabped extends Activity implements B4AActivity {
    public static int _theme_value;
    public static long _numpedido;
    public static String _condicao = "";
    public static String _tipopagto = "";
    public static boolean _recadoalterado;
    public static boolean _ultimocarregado;
    public static String _textototal = "";
    public static int _indicefornec;
    public static int _codfornec;
    public static boolean _msgentregaalterada;
    public static boolean _freteinformado;
    public static boolean _impressao;
    public static double _totalpedido;
    public static boolean _abrirultimo;
    public static String _textorecado = "";
    public static int _posicaorecado;
    public static cabped mostCurrent;
    ActivityWrapper _activity;
    BA activityBA;
    public SMTPWrapper _smtp = null;
    public ButtonWrapper _btenvia = null;
    public ButtonWrapper _btexclui = null;
    public ButtonWrapper _btitens = null;
    public ButtonWrapper _btrecados = null;
    public ButtonWrapper _btsair = null;
    public SpinnerWrapper _cmbcondicao = null;
    public SpinnerWrapper _cmbtipopagto = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public EditTextWrapper _txcliente = null;
    public EditTextWrapper _txnumped = null;
    public ButtonWrapper _btok = null;
    public List _listacondicoes = null;
    public List _listatipopagto = null;
    public List _listatabelas = null;
    public List _listaitens = null;
    public LabelWrapper _label3 = null;
    public main _main = null;
    public biblio _biblio = null;

    public static String _exportartxt() throws Exception {
        // Without a licence the feature is blocked and the "Sobre" screen is shown instead
        if (main._versaodemo) {
            Common.Msgbox(BA.ObjectToCharSequence("Esta fun\u00e7ao depende da aquisi\u00e7\u00e3o do VEMOVEL FULL\nacesse nosso site para baixar a vers\u00e3o FULL e falar com um atendente!"),
                    BA.ObjectToCharSequence("Ativar licen\u00e7a"), mostCurrent.activityBA);
            mostCurrent._activity.RemoveAllViews();
            mostCurrent._activity.LoadLayout("Sobre", mostCurrent.activityBA);
            new LayoutValues();
            if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width >= 480) {
                // Center the panel on larger screens
                mostCurrent._panel1.setLeft((int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._panel1.getWidth()) / 2.0));
                // For example, with a screen 1280 tall and a panel 900 tall, top becomes (1280 -
                // 900) / 2 = 190.
                mostCurrent._panel1.setTop((int) ((Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._panel1.getHeight()) / 2.0));
            }
            return "";
        }
        // When the last-order flag is set, the last order is loaded first, so the text file is
        // built for it rather than for whatever number is in the field.
        if (_abrirultimo) {
            _lblultimo_click();
        }
        if (!mostCurrent._txnumped.getText().trim().equals("")) {
            // A zero or negative number falls through to the same message as a blank field.
            if (!(biblio._valornumerico(mostCurrent.activityBA, mostCurrent._txnumped.getText().trim()) <= 0.0)) {
                // The screen values go into the static fields before the text file is generated. A
                // failed generation only shows a toast, and the method still returns normally.
                _condicao = mostCurrent._cmbcondicao.getSelectedItem();
                _tipopagto = mostCurrent._cmbtipopagto.getSelectedItem();
                _numpedido = biblio._paralong(mostCurrent.activityBA, mostCurrent._txnumped.getText());
                if (!biblio._gerartxtpedido(mostCurrent.activityBA)) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Impossivel Gerar TXT do pedido, verifique"), false);
                }
                return "";
            }
        }
        Common.Msgbox(BA.ObjectToCharSequence("Preencha o n\u00famero do pedido antes..."),
                BA.ObjectToCharSequence("falta N\u00famero"), mostCurrent.activityBA);
        return "";
    }

    /**
     * Gives every view field a fresh wrapper and resets most of the static order state.
     * _numpedido, _condicao, _tipopagto and _codfornec keep their values, and _codfornec and
     * _indicefornec go back to 0.
     */
    public static String _globals() throws Exception {
        _theme_value = 0;
        mostCurrent._smtp = new SMTPWrapper();
        _totalpedido = 0.0;
        mostCurrent._btenvia = new ButtonWrapper();
        mostCurrent._btexclui = new ButtonWrapper();
        mostCurrent._btitens = new ButtonWrapper();
        mostCurrent._btrecados = new ButtonWrapper();
        mostCurrent._btsair = new ButtonWrapper();
        mostCurrent._cmbcondicao = new SpinnerWrapper();
        mostCurrent._cmbtipopagto = new SpinnerWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._txcliente = new EditTextWrapper();
        mostCurrent._txnumped = new EditTextWrapper();
        mostCurrent._btok = new ButtonWrapper();
        _abrirultimo = false;
        mostCurrent._listacondicoes = new List();
        mostCurrent._listatipopagto = new List();
        mostCurrent._listatabelas = new List();
        mostCurrent._listaitens = new List();
        mostCurrent._listavctos = new List();
        _textorecado = "";
        _posicaorecado = 0;
        _ultimocarregado = false;
        mostCurrent._btgravarrecado = new ButtonWrapper();
        mostCurrent._btvoltarrecado = new ButtonWrapper();
        mostCurrent._txrecado = new EditTextWrapper();
        _recadoalterado = false;
        mostCurrent._txpedcompra = new EditTextWrapper();
        mostCurrent._btdtentrega = new ButtonWrapper();
        mostCurrent._lblultimo = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._cmbtabela = new SpinnerWrapper();
        mostCurrent._lbltabela = new LabelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._btdesconto = new ButtonWrapper();
        mostCurrent._exptxt = new ImageViewWrapper();
        mostCurrent._label2 = new LabelWrapper();
        _textototal = "";
        mostCurrent._lbltotal = new LabelWrapper();
        mostCurrent._microfone = new ImageViewWrapper();
        mostCurrent._reconhecimentovoz = new Phone.VoiceRecognition();
        mostCurrent._tts = new TTS();
        mostCurrent._lstvctos = new ListViewWrapper();
        mostCurrent._lblvctos = new LabelWrapper();
        mostCurrent._btimprimir = new ImageViewWrapper();
        _impressao = false;
        _freteinformado = false;
        mostCurrent._tipofrete = new SpinnerWrapper();
        mostCurrent._msgentrega = new EditTextWrapper();
        _msgentregaalterada = false;
        _indicefornec = 0;
        _codfornec = 0;
        mostCurrent._lblnomefornec = new LabelWrapper();
        return "";
    }

    public static String _verificarwifi() throws Exception {
        // With no network (loopback IP) or outside the known Wi-Fi, switch to the external addresses
        SocketWrapper.ServerSocketWrapper wrapper = new SocketWrapper.ServerSocketWrapper();
        wrapper.Initialize(processBA, 0, "");
        // On loopback the Wi-Fi location check is skipped entirely.
        if (wrapper.GetMyIP().equals("127.0.0.1")) {
            main._endereco = main._enderecoexterno;
            main._porta = main._portaexterna;
            return "";
        }
        // When the location check succeeds, main._endereco and main._porta keep whatever values
        // they already had.
        if (!main._wifi.ABGetLocation(processBA, "myWifi")) {
            main._endereco = main._enderecoexterno;
            main._porta = main._portaexterna;
        }
        return "";
    }

    public static String _lblultimo_click() throws Exception {
        // The last order is one below the next number. For example, if _proximopedido is 125, the
        // field shows 124 and _numpedido becomes 124.
        mostCurrent._txnumped.setText(BA.ObjectToCharSequence(Long.valueOf(_proximopedido - 1L)));
        _numpedido = _proximopedido - 1L;
        // The field, _numpedido and the flag are all set before _btok_click runs, so the OK
        // handler sees the loaded number.
        _ultimocarregado = true;
        _btok_click();
        return "";
    }

    public static String _lstvctos_itemclick(int i, Object o) throws Exception {
        // This removes the row only from the list view. _listavctos is left unchanged.
        mostCurrent._lstvctos.RemoveAt(i);
        return "";
    }
}
