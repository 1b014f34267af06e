package br.com.fenretia.VemovelFull2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PdfDocumentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import com.madelephantstudios.MESShareLibrary.MESShareLibrary;
import com.maximus.id.id;

public class cabped extends Activity implements B4AActivity{
	public static cabped mostCurrent;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static SQL.CursorWrapper cursor;
	public static long orderNumber;
	public EditTextWrapper _txnumped = null;
        public static SQL.CursorWrapper checkCursor;
		public static SQL secondaryDatabase;
        public static String clientCode = "", selectedCondicao = "", selectedTipoPagto = "";
        public static String orderDate = "", deliveryDate = "";
        public static boolean fromBudgetFlag = false;
        public main mainRef = null;
        public biblio biblioRef = null;
        public starter starterRef = null;

/**
 * Builds a text copy of order orderNumber and shares it as a JPEG when the user picks the image
 * option, or as a PDF otherwise. Returns false with a message, and writes nothing, when storage is
 * not writable, the order number field is blank or not positive, or the order has no items. A
 * _bfullcodes of 'S' gives each item a two-line block with a dashed separator; any other value
 * gives one fixed-width row per item.
 */
public static boolean _exportar(char _bfullcodes) throws Exception{

	// Verifica disponibilidade de armazenamento para geração de arquivos
	if (!anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) {
		anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma unidade de armazenamento disponível ou cartão bloqueado para gravação"), BA.ObjectToCharSequence("Não será possível gerar arquivo"), mostCurrent.activityBA);
		return false;
	}

	// This runs before the order number is checked, so it happens even when the export is then
	// refused.
	if (mostCurrent.fromBudgetFlag == true) {
		_lblultimo_click();
	}

	// Rejects a blank field and any value that parses to zero or less.
	if ((mostCurrent._txnumped.getText().trim()).equals("") || biblio.parseDoubleSafe(mostCurrent.activityBA, mostCurrent._txnumped.getText().trim()) <= (double) 0) {
        Common.Msgbox(BA.ObjectToCharSequence("Preencha o número do pedido antes..."), BA.ObjectToCharSequence("falta Número"), mostCurrent.activityBA);
        return false;
    }

    int _opcao;
    List _inputlist1 = new List();
    _inputlist1.Initialize();
    _inputlist1.AddAll(Common.ArrayToList(new String[]{"Gerar PDF","Gerar Imagem"}));
    id _dialog = new id();

    // Only a result of 0, the first entry "Gerar PDF", selects the PDF path (2); every other
    // result selects the image path (1).
    if (BA.NumberToString(_dialog.InputList1(_inputlist1,"Opções",mostCurrent.activityBA))
            .equals(BA.NumberToString(0))) {
        _opcao = 2;// Gerar PDF
    } else {
        _opcao = 1; //Gerar Imagem
    }

    List _conteudo = new List();
    // The database is opened from the internal directory only when it is not already open; the
    // false flag means a missing file is not created.
    if (secondaryDatabase.IsInitialized() == false) {
        secondaryDatabase.Initialize(Common.File.getDirInternal(), "vemovel.db", false);
    }
    _conteudo.Initialize();
    String _sql = "SELECT cadipe.[numero], cadipe.[codigo], cadipe.[qtde], cadipe.[preco_v], cadipe.[obs], cadpro.[codigo], cadpro.[descricao]" +
            " FROM cadipe, cadpro WHERE cadipe.[codigo]=cadpro.[codigo] and cadipe.[numero]=" +
            BA.NumberToString(orderNumber) + " order by cadpro.[descricao]";
    cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(
            new SQL.CursorWrapper(), secondaryDatabase.ExecQuery(_sql)));

    // The cursor is closed here because this early exit skips the Close further down.
    if (cursor.getRowCount() == 0) {
        Common.Msgbox(BA.ObjectToCharSequence("Atenção, este pedido ainda não tem itens gravados!"),
                BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
        cursor.Close();
        return false;
    }
    _conteudo.Clear();
    _conteudo.Add(mostCurrent.mainRef.companyName);
    _conteudo.Add("");

    _conteudo.Add("Cliente: " + mostCurrent.clientCode);
    _conteudo.Add("Pedido: " + BA.NumberToString(mostCurrent.orderNumber));
    _conteudo.Add("Cond.Pgto: " + mostCurrent.selectedCondicao);
    _conteudo.Add("Pagto: " + mostCurrent.selectedTipoPagto);

    _conteudo.Add("Data Pedido: " + biblio.formatDate(mostCurrent.activityBA, mostCurrent.orderDate, true));
    if (mostCurrent.mainRef.appCode == 637) {
        _conteudo.Add("Data Entrega: " + biblio.formatDate(mostCurrent.activityBA, mostCurrent.deliveryDate, true));
    }

    int _linha;
    int _tampro = 0, _tamcod = 0;

    // The first pass only measures column widths, so every row can be padded before any row is
    // written.
    for (int cnt4 = 0; cnt4 <= cursor.getRowCount() - 1; cnt4++) {
        _linha = cnt4;
        cursor.setPosition(_linha);

        String _linhaProduto = biblio.normalizeProductCode(mostCurrent.activityBA, cursor.GetString("codigo"))
                + biblio.getProductDescription(mostCurrent.activityBA, cursor.GetString("codigo")).trim();
        // Procura maior descrição do produto para definir tamanho da tabela/impressão
        if (_linhaProduto.trim().length() > _tampro) {
            _tampro = _linhaProduto.trim().length();
        }

        if (biblio.normalizeProductCode(mostCurrent.activityBA, cursor.GetString("codigo")).length() > _tamcod) {
			_tamcod = biblio.normalizeProductCode(mostCurrent.activityBA, cursor.GetString("codigo")).length();
        }
    }
    // Worked example: the longest code is 6 characters and the longest code plus description is
    // 30, giving _tamcod 8 and _tampro 33.
    _tampro += 3;
    _tamcod += 2;

    // "Cód." is 4 characters, so with _tamcod 8 it gets 4 spaces and "Descrição" starts at column
    // 8, the same column where item rows start the description after padding the code to _tamcod.
    String _cabecalho = "Cód." + biblio.spaces(mostCurrent.activityBA, _tamcod - 4) + "Descrição" + biblio.spaces(mostCurrent.activityBA, ((_tampro - _tamcod) - 8)) + "QTDE   PRECO       SUBTOTAL";
    // The underline is as long as the trimmed header, so it tracks the computed widths.
    _conteudo.Add(biblio.repeatChar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));
    _conteudo.Add(_cabecalho + Common.Chr(13));
    _conteudo.Add(biblio.repeatChar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));

    double _impostoTotal = 0;
    double _totalComImposto = 0;

    for (int cnt4 = 0; cnt4 <= cursor.getRowCount() - 1; cnt4++) {
        _linha = cnt4;
        cursor.setPosition(_linha);

        String _linhaProduto = biblio.normalizeProductCode(mostCurrent.activityBA, cursor.GetString("codigo"))
                + biblio.spaces(mostCurrent.activityBA, _tamcod - biblio.normalizeProductCode(mostCurrent.activityBA, cursor.GetString("codigo")).length())
                + biblio.getProductDescription(mostCurrent.activityBA, cursor.GetString("codigo")).trim();

        // A fractional quantity such as 2.5 reads as 2 through GetInt and fails this comparison,
        // so it is printed from the double value; whole quantities are printed from the int value.
        // The two branches differ only in that.
        if (biblio.parseDoubleSafe(mostCurrent.activityBA, BA.NumberToString(cursor.GetInt("qtde"))) != cursor.GetDouble("qtde").doubleValue()) {
            if (_bfullcodes == BA.ObjectToChar(("S"))) {
                _conteudo.Add("Qtde: " + BA.NumberToString(cursor.GetDouble("qtde")) + " X R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, mostCurrent.mainRef.priceDecimals, mostCurrent.mainRef.priceDecimals, false) + " = R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, 2, 2, false));
                _conteudo.Add(_linhaProduto + "\n");
            } else {
                // Quantity is padded to 6 characters and price to 10, both measured from the raw
                // column text. The subtotal is rounded to priceDecimals but always shown with 2
                // decimals.
                _conteudo.Add(_linhaProduto + biblio.spaces(mostCurrent.activityBA, _tampro - _linhaProduto.trim().length()) +
                        "  " + BA.NumberToString(cursor.GetDouble("qtde")) + biblio.spaces(mostCurrent.activityBA, 6 - cursor.GetString("qtde").trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, mostCurrent.mainRef.priceDecimals, mostCurrent.mainRef.priceDecimals, false) +
                        biblio.spaces(mostCurrent.activityBA, 10 - Common.NumberFormat2(Double.parseDouble(cursor.GetString("preco_v")), 1, 2, 2, false).trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, 2, 2, false));
            }
        } else {
            if (_bfullcodes == BA.ObjectToChar(("S"))) {
                _conteudo.Add("Qtde: " + BA.NumberToString(cursor.GetInt("qtde")) + " X R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, mostCurrent.mainRef.priceDecimals, mostCurrent.mainRef.priceDecimals, false) + " = R$ " +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, 2, 2, false));
                _conteudo.Add(_linhaProduto + "\n");
            } else {
                _conteudo.Add(_linhaProduto + biblio.spaces(mostCurrent.activityBA, _tampro - _linhaProduto.trim().length()) +
                        "  " + BA.NumberToString(cursor.GetInt("qtde")) + biblio.spaces(mostCurrent.activityBA, 6 - cursor.GetString("qtde").trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, mostCurrent.mainRef.priceDecimals, mostCurrent.mainRef.priceDecimals, false) +
                        biblio.spaces(mostCurrent.activityBA, 10 - Common.NumberFormat2(Double.parseDouble(cursor.GetString("preco_v")), 1, 2, 2, false).trim().length()) +
                        Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v"), mostCurrent.mainRef.priceDecimals))), 1, 2, 2, false));
            }
        }

        // Tax lines and the tax totals are produced only in usage mode 2.
        if (mostCurrent.mainRef._modo_utilizacao == BA.ObjectToChar((2))) {
            double _impostoItem = biblio.getTaxPercent(mostCurrent.activityBA, cursor.GetString("codigo"));
            double _valorItem = cursor.GetDouble("qtde") * cursor.GetDouble("preco_v");
            // Each item's tax and taxed value are rounded to 2 decimals before they are added up.
            // Example: qtde 3 at 9.99 with 12% gives 29.97, tax 3.5964 → 3.60, with tax 33.5664 →
            // 33.57.
            double _valorImposto = Common.Round2(_valorItem * (_impostoItem / 100.0), 2);
            double _valorItemComImposto = Common.Round2(cursor.GetDouble("qtde") * cursor.GetDouble("preco_v") * (1 + (_impostoItem / 100.0)), 2);

            _impostoTotal = Common.Round2(_impostoTotal + _valorImposto, 2);
            _totalComImposto = Common.Round2(_totalComImposto + _valorItemComImposto, 2);

            _conteudo.Add("Imposto: " + biblio.numberToString(mostCurrent.activityBA, _impostoItem) + "%" + "    " +
                    "R$ Total c/ Imp." + Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, _valorItemComImposto)), 1, 2, 2, false));
        }

        // In multiline mode every line of obs gets its own "OBS:" prefix and a blank line follows
        // even when obs is empty. Otherwise obs is printed only when it is not blank.
        if (mostCurrent.mainRef.obsMultiline == true) {
            List _lista = new List();
            _lista.Initialize();
            _lista = biblio.splitLines(mostCurrent.activityBA, cursor.GetString("obs"));

            for (int _u = 0; _u <= _lista.getSize() - 1; _u++) {
                _conteudo.Add("OBS: " + BA.ObjectToString(_lista.Get(_u)));
            }
            _conteudo.Add(" ");
        } else {
            if (!cursor.GetString("obs").trim().equals("")) {
                _conteudo.Add("OBS: " + cursor.GetString("obs"));
                _conteudo.Add("");
            }
        }

        if (_bfullcodes == BA.ObjectToChar(("S"))) {
            _conteudo.Add("--------------------------------------------------");
        } else {
            // In compact mode the item separator is a blank line as wide as the description
            // column.
            _conteudo.Add(biblio.spaces(mostCurrent.activityBA, _tampro) + BA.ObjectToString(Common.Chr(13)));
        }
    }

    double _qtdeTotal = 0;
    // When the quantity sum cannot be read or parsed, the unit count falls back to 0 and is
    // logged. The export still continues.
    try {
        _qtdeTotal = Double.parseDouble(secondaryDatabase.ExecQuerySingleResult("Select sum(qtde) As totun from cadipe where numero=" + biblio.formatLong(mostCurrent.activityBA, orderNumber)));
    } catch (Exception e6) {
        processBA.setLastException(e6);
        Common.LogImpl("815466644", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        _qtdeTotal = 0;
    }

    // The item count must be taken before the cursor is closed. It is at least 1 because empty
    // orders returned earlier.
    int _total = cursor.getRowCount();
    cursor.Close();
    _conteudo.Add(" ");

    String _vlrString = secondaryDatabase.ExecQuerySingleResult("Select sum(preco_v * qtde) from cadipe WHERE numero=" + BA.NumberToString(orderNumber));
    double _vlrTotal = Double.parseDouble(_vlrString);

    _conteudo.Add(biblio.repeatChar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));
    _conteudo.Add("Total do Pedido: R$ " + Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, _vlrTotal)), 2))), 1, 2, 2, false) + " (" + biblio.intToString(mostCurrent.activityBA, _total) + " Itens, " + biblio.intToString(mostCurrent.activityBA, (int)(_qtdeTotal)) + " UN)");

    // The tax summary shows only when a taxed total was added up, which happens only in usage mode
    // 2.
    if (_totalComImposto > 0) {
        _conteudo.Add("Imposto: R$ " + Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, _impostoTotal)), 2))), 1, 2, 2, false));
        _conteudo.Add("Total com Imposto: R$ " + Common.NumberFormat2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, Common.Round2(Double.parseDouble(biblio.numberToString(mostCurrent.activityBA, _totalComImposto)), 2))), 1, 2, 2, false));
    }

    if (mostCurrent.mainRef.bloqueiaForaRota == BA.ObjectToChar(("S"))) {
        _conteudo.Add("Peso Total: " + biblio.numberToString(mostCurrent.activityBA, getTotalWeight(orderNumber)));
    }

    // The average price per unit is the value sum divided by the quantity sum, rounded to 3
    // decimals. If it fails, only the log gets an entry and the line is left out.
    try {
        _vlrString = secondaryDatabase.ExecQuerySingleResult("Select sum(preco_v*qtde)/sum(qtde) As mediaitem from cadipe where numero=" + biblio.formatLong(mostCurrent.activityBA, orderNumber));

        _conteudo.Add("Venda Média/Item R$: " + BA.NumberToString(Common.Round2(Double.parseDouble(_vlrString), 3)));
    } catch (Exception e54) {
        processBA.setLastException(e54);
        Common.LogImpl("815466671", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
    }

    _conteudo.Add("Vendedor: " + mostCurrent.mainRef.vendorName);
    _conteudo.Add("Fone/Email: " + mostCurrent.mainRef.contactPhone + "\t" + mostCurrent.mainRef.contactEmail);
    _conteudo.Add(biblio.repeatChar(mostCurrent.activityBA, _cabecalho.trim().length(), '_') + BA.ObjectToString(Common.Chr(13)));

    checkCursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
            secondaryDatabase.ExecQuery("SELECT * FROM cadrec WHERE pedido=" + biblio.formatLong(mostCurrent.activityBA, orderNumber))));

    // Only the first matching cadrec row's recado is added.
    if (checkCursor.getRowCount() != 0) {
        checkCursor.setPosition(0);
        _conteudo.Add(checkCursor.GetString("recado"));
    }
    checkCursor.Close();

    _conteudo.Add("\n");
    _conteudo.Add("Sistema Desenvolvido por: www.vendasapp.example");

        ///Gerar Imagem///
        if (_opcao == 1) {
            LayoutValues _sl = new LayoutValues();
            _sl = Common.GetDeviceLayoutValues(mostCurrent.activityBA);

            ImageViewWrapper _iv = new ImageViewWrapper();
            int linhas = 0;
            // The image height reserves 24 dip per entry plus 1000 dip. Example: 40 entries give
            // 39 × 24 + 1000 = 1936 dip, while the last text baseline sits at 40 × 23 = 920 dip.
            linhas = (_conteudo.getSize() - 1) * 24;
            _iv.Initialize(mostCurrent.activityBA, "");

            int _y = 0;
            _y = linhas + 1000;

            // Width is a percentage of screen width and grows as the screen shrinks: 140% from
            // 10", 240% from 7", 340% below that. This keeps the 22-point monospace rows from
            // being clipped.
            if(_sl.getApproximateScreenSize() >= 10){
                mostCurrent._activity.AddView(_iv.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(140f, mostCurrent.activityBA), _y * Common.DipToCurrent(1));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Tela de 10"), true);
            }else if (_sl.getApproximateScreenSize() >= 7){
                mostCurrent._activity.AddView(_iv.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(240f, mostCurrent.activityBA), _y * Common.DipToCurrent(1));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Tela de 7"), true);
            }else{
                mostCurrent._activity.AddView(_iv.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(340f, mostCurrent.activityBA), _y * Common.DipToCurrent(1));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Tela Normal"), true);
            }


            _iv.setColor(Common.Colors.White);
            // The view is hidden; it serves only as the drawing surface for the bitmap.
            _iv.setVisible(false);

            CanvasWrapper _c3 = new CanvasWrapper();
            CanvasWrapper.BitmapWrapper _b3;

           _c3.Initialize(_iv.getObject());

           for(int n3 =0;n3 <= _conteudo.getSize() - 1;n3++){
               _c3.DrawText(mostCurrent.activityBA,BA.ObjectToString(_conteudo.Get(n3)),Common.DipToCurrent(23),(n3+1)*Common.DipToCurrent(23), Common.Typeface.MONOSPACE,22f,Common.Colors.Black, BA.getEnumFromString(Paint.Align.class,"LEFT"));
           }
            _b3 = _c3.getBitmap();

            File.OutputStreamWrapper _out = new File.OutputStreamWrapper();

            // The image is written with overwrite (append false), so each export replaces the
            // previous file.
            _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(starter._filehelper.exportDir,"vendasapp.jpg",false);

            _b3.WriteToStream(_out.getObject(), (int) (100), BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
            _out.Close();



            MESShareLibrary share = new MESShareLibrary();
            share.sharebinary(mostCurrent.activityBA,""+starter._filehelper.exportPath("vendasapp.jpg"),"image/jpg",""+"CÓPIA DE PEDIDO "+mostCurrent.mainRef.companyName+"",""+"CÓPIA DE PEDIDO "+mostCurrent.mainRef.companyName+"","CÓPIA DE PEDIDO "+mostCurrent.mainRef.companyName+"");

        }
        else {

            ///Gerar PDF///

            try {

                // A failure here is logged as the directory already existing and does not stop the
                // export.
                File.MakeDir(File.getDirInternal(), "vendasapp/pdf");

            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("815466737", "Diretorio ja existe", 0);


            }


            PdfDocumentWrapper _pdf = new PdfDocumentWrapper();
            LayoutValues _sl = new LayoutValues();
            _sl = Common.GetDeviceLayoutValues(mostCurrent.activityBA);

            int _count = 0;
            _count = _conteudo.getSize();

            _pdf.Initialize();

            // Page height is 130% of screen height on screens above 5" and 150% otherwise. Width
            // is always 100%.
            if (_sl.getApproximateScreenSize() > 5)
                _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(130f, mostCurrent.activityBA));
            else {
                _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(150f, mostCurrent.activityBA));
            }

            int _contalinha = 0;
            for (int _l = 0; _l <= _conteudo.getSize() - 1; _l++) {

                _contalinha = _contalinha + 1;
                // When the counter reaches 110 a new page starts and the counter resets to 1, so
                // each page holds 109 entries. The last baseline is at (109 + 1) × 6 = 660 dip.
                if (_contalinha == 110) {
                    _pdf.FinishPage();

                    if (_sl.getApproximateScreenSize() > 5)
                        _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(130f, mostCurrent.activityBA));
                    else {
                        _pdf.StartPage(Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.PerYToCurrent(150f, mostCurrent.activityBA));
                    }
                    _contalinha = 1;
                }

                _pdf.getCanvas().DrawText(mostCurrent.activityBA, BA.ObjectToString(_conteudo.Get(_l)), Common.DipToCurrent(5), (_contalinha + 1) * Common.DipToCurrent(6), Common.Typeface.MONOSPACE, 5f, Common.Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));

            }

            _pdf.FinishPage();

            File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
            _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(starter._filehelper.exportDir, "pedido.pdf", false);

            // The document is written to the stream before it is closed.
            _pdf.WriteToStream(_out.getObject());
            _out.Close();


            _pdf.Close();

            MESShareLibrary share = new MESShareLibrary();
            share.sharebinary(mostCurrent.activityBA, "" + starter._filehelper.exportPath("pedido.pdf"), "image/jpg", "" + "CÓPIA DE PEDIDO " + mostCurrent.mainRef.companyName + "", "" + "CÓPIA DE PEDIDO " + mostCurrent.mainRef.companyName + "", "CÓPIA DE PEDIDO " + mostCurrent.mainRef.companyName + "");

        }

        return true;

}
}
