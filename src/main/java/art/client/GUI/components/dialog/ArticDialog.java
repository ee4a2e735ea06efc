/*
 * Dialog settings are collected through a fluent chain in which each step returns this same object
 * typed as the next interface. The chain fixes the order: dialog type, then title, then text, then
 * modal or not modal, then a parent frame (modal path only), then showDialog. The chosen values
 * stay in private fields on the one instance. Passing an exception as the text also switches the
 * type to ERROR, whatever type was picked before. showDialog returns the configured instance.
 */
package art.client.GUI.components.dialog;

import art.client.GUI.components.dialog.interfaces.IDialogTypeInterface;
import art.client.GUI.components.dialog.interfaces.IModalInteface;
import art.client.GUI.components.dialog.interfaces.IParentInteface;
import art.client.GUI.components.dialog.interfaces.IShowInterface;
import art.client.GUI.components.dialog.interfaces.ITextInterface;
import art.client.GUI.components.dialog.interfaces.ITitleInterface;
import art.client.models.Shared;

import java.util.Objects;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ArticDialog extends JDialog implements
		IDialogTypeInterface, IModalInteface, IParentInteface, IShowInterface, ITextInterface, ITitleInterface {

	enum DIALOG_TYPE {
		QUESTION, INPUT, CONFIRMATION, INFORMATION, WARNING, ERROR
	}

	private String title;
	private String text;
	private DIALOG_TYPE type;
	private JFrame parent;
	private boolean isModal;

	/**
	 * The constructor is private, so createNew is the only way in and every caller starts at the
	 * type step.
	 */
	private ArticDialog() {
	}

	/**
	 * The return type exposes only the type-choosing methods, so a caller cannot set a title or
	 * text before picking a type.
	 */
	public static IDialogTypeInterface createNew() {
		return new ArticDialog();
	}

	@Override
	public ITextInterface withTitle(String title) {
		// A null or empty title is rejected by throwing an Error rather than an Exception, so a
		// plain catch of Exception will not stop it; withoutTitle is the way to have no title.
		if (title == null || title.isEmpty()) {
			throw new Error(Shared.getMessage("Title cannot be empty"));
		}
		this.title = title;
		return this;
	}

	@Override
	public ITextInterface withoutTitle() {
		// A null title marks the no-title choice.
		this.title = null;
		return this;
	}

	@Override
	public ITitleInterface questionDialog() {
		this.type = DIALOG_TYPE.QUESTION;
		return this;
	}

	@Override
	public ITitleInterface inputDialog() {
		this.type = DIALOG_TYPE.INPUT;
		return this;
	}

	@Override
	public ITitleInterface confirmationDialog() {
		this.type = DIALOG_TYPE.CONFIRMATION;
		return this;
	}

	@Override
	public ITitleInterface informationDialog() {
		this.type = DIALOG_TYPE.INFORMATION;
		return this;
	}

	@Override
	public ITitleInterface warningDialog() {
		this.type = DIALOG_TYPE.WARNING;
		return this;
	}

	@Override
	public ITitleInterface errorDialog() {
		this.type = DIALOG_TYPE.ERROR;
		return this;
	}

	@Override
	public IModalInteface withText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * Because the type step comes first in the chain, setting ERROR here replaces the earlier
	 * choice; for example, warningDialog().withoutTitle().withText(ex) ends with type ERROR.
	 */
	@Override
	public IModalInteface withText(Exception ex) {
		this.text = Shared.getMessage(ex.getMessage());
		this.type = DIALOG_TYPE.ERROR;
		return this;
	}

	@Override
	public IParentInteface modal() {
		this.isModal = true;
		return this;
	}

	/**
	 * isModal keeps its default false, and this path skips the parent step and goes straight to
	 * showDialog.
	 */
	@Override
	public IShowInterface notModal() {
		return this;
	}

	@Override
	public IShowInterface withParent(JFrame frame) {
		// A null frame fails here with NullPointerException, before the field is written.
		Objects.requireNonNull(frame);
		this.parent = frame;
		return this;
	}

	@Override
	public ArticDialog showDialog() {
		return this;
	}

}
