// Stand-in for the B4A runtime's PdfDocumentWrapper (not the real runtime), over Android's
// PdfDocument: pages are drawn through a CanvasWrapper, then the document is written to a stream.
package anywheresoftware.b4a.objects;

import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class PdfDocumentWrapper extends AbsObjectWrapper<PdfDocument> {
	private PdfDocument.Page page;
	private int pages;
	private final CanvasWrapper canvas = new CanvasWrapper();

	public void Initialize() {
		setObject(new PdfDocument());
		pages = 0;
	}

	/** Starts a new page of that size (in points); draw on it through getCanvas. */
	public void StartPage(int width, int height) {
		page = getObject().startPage(new PdfDocument.PageInfo.Builder(width, height, ++pages).create());
		canvas.canvas = page.getCanvas();
	}

	public void FinishPage() {
		getObject().finishPage(page);
		page = null;
		canvas.canvas = null;
	}

	/** The canvas of the page started last. */
	public CanvasWrapper getCanvas() {
		return canvas;
	}

	public void WriteToStream(OutputStream out) throws IOException {
		getObject().writeTo(out);
	}

	public void Close() {
		getObject().close();
	}
}
