/*
 * Shows the assets and legacy rights of a Model 660 in a table and lets the user add, view, edit
 * and delete them through a detail form chosen by type code. This object is the SelectionListener
 * for the table, the type combo, the filter checks, the buttons in controls and the save and
 * cancel buttons of the open form, and it tells them apart by event source. The entries live in
 * items, whose order equals the table rows when the filter is off; itemIndex maps filtered rows
 * back to positions. Assets and type N rights point to each other by id (codiBienLegado on the
 * asset, codiBienAsociado on the right). Changes are pushed to the parent tab through
 * SuccessionTabs or SimplifiedIndividualPanel methods. The editing flag decides whether a save
 * replaces the selected item or appends a new one: the modify button sets it and the new button
 * clears it.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.ConfirmDialog;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel de gestion de los bienes del Modelo 660.
 */
public final class BienesPanel
extends Composite
implements SelectionListener
{
	/** Panel con la tabla de bienes, el combo de tipo y los botones. */
	public BienesPanel2 controls = null;
	/** Formulario de detalle del bien seleccionado. */
	public AbstractDataForm detailPanel = null;
	/* Formulario especifico para bienes de tipo L */
	private PropertyPanel bienLPanel = null;
	/* Formulario especifico para bienes de tipo N */
	private LegacyPropertyPanel bienNPanel = null;
	/** Tipo recibido en la construccion, que se pasa a los formularios. */
	private String tipo = "";
	/** Coleccion de bienes mostrados en la tabla. */
	public Vector items = new Vector();
	/** Indica si la pantalla esta en modo edicion de un bien existente. */
	private boolean editing = false;
	/** Formulario padre que aloja el panel. */
	private ModelTabs parentForm = null;

	/**
	 * Constructor de la clase
	 */
	public BienesPanel( ScrolledComposite body, String _tipo, ModelTabs p2 )
	{
		super( body, SWT.NONE );
		this.tipo = _tipo;
		this.parentForm = p2;

		// Creacion de los controles
		this.controls = new BienesPanel2( this, this, _tipo, this, ( Model660 )p2.getModel() ); // Panel de botones

		// detailPanel starts as a hidden BienAForm. The height computed below is taken from its
		// bounds, and the handler reads detailPanel's buttons from the first event on.
		this.detailPanel = new BienAForm( this, this );
		this.detailPanel.setVisible( false );

		// El panel ocupa como minimo la altura del contenedor
		int detailHeight = this.detailPanel.getBounds().y + this.detailPanel.getBounds().height + 10;
		// The height is the bottom edge of the detail form plus 10 pixels. When that is shorter
		// than the scrolled container, it is raised to 8 pixels less than the container. For
		// example, a form ending at 500 inside a 700 pixel container gives 692.
		int totalHeight = detailHeight;
		
		int containerHeight = body.getBounds().height;
		if ( totalHeight < containerHeight )
		{
			totalHeight = containerHeight - 8; 
		}
		
		// The width is fixed at 774 pixels, and the height set here is what the enclosing
		// ScrolledComposite scrolls over.
		this.setBounds( 0, 0, 774, totalHeight );
	}

	/**
	 * Manejador de eventos
	 * @param event
	 */
	public final void widgetSelected( SelectionEvent event )
	{
		//------------------------------------------------------------
		if ( event.getSource() == this.controls.botonNuevo )
		{
			//------------------------------------------------------------
			if ( this.detailPanel != null )
			{
				// Whatever form is open is disposed before a new one is built, so only the form
				// created below remains on this composite.
				this.detailPanel.dispose();
			}
			
			if ( this.bienLPanel != null )
			{
				this.bienLPanel.dispose();
			}
			
			if ( this.bienNPanel != null )
			{
				this.bienNPanel.dispose();
			}

			//------------------------------------------------------------
			if ( this.controls.tipoText.getText().equals( "A" ) )
			{
				this.detailPanel = new BienAForm( this, this );

				// This counts the A-type assets already marked as the habitual residence. Table
				// row i is mapped to its position in items.
				int residenciaHabitual = 0;
				// Only rows currently in the table are scanned, so when the type filter is on,
				// only rows of the filtered type are counted.
				for ( int i = 0; i < this.controls.tabla.getItemCount(); i++ )
				{
					TableItem tableItem = this.controls.tabla.getItem( i );
					if ( tableItem.getText(0).equals("A") )
					{
						DadesBe tb = ( DadesBe )this.items.get( this.itemIndex( i ) );
						if ( tb.isResidencia() )
						{
							residenciaHabitual++;
						}
					}
				}
				
				// Exactly one existing residence locks the checkbox on the new A form, so a second
				// asset cannot be marked. A count of zero, or of two or more, leaves it enabled.
				if ( residenciaHabitual == 1 )
				{
					if ( this.controls.tipoText.getText().equals( "A" ) )
					{
						((BienAForm)this.detailPanel).residenceCheck.setEnabled(false);
					}
				}

			}
			else if ( this.controls.tipoText.getText().equals( "B" ) )
			{
				this.detailPanel = new RealEstateForm( this, this );
			}
			else if ( this.controls.tipoText.getText().equals( "C" ) )
			{
				this.detailPanel = new BankAccountForm( this, this );
			}
			else if ( this.controls.tipoText.getText().equals( "D1" ) || this.controls.tipoText.getText().equals( "D2" ) )
			{
				// D1 and D2 share one form class, which is told apart by the code passed in.
				this.detailPanel = new BienExentoPanel( this, this, this.controls.tipoText.getText() );
			}
			else if ( this.controls.tipoText.getText().equals( "G" ) )
			{
				// The G form receives the type given to this panel's constructor, not the code
				// selected in the combo.
				this.detailPanel = new BienSeguroPanel( this, this, this.tipo );
			}
			else if ( this.controls.tipoText.getText().equals( "L" ) )
			{
				// Types L and N are built into their own fields. The later branches of this
				// handler match those fields by their own save and cancel buttons.
				this.bienLPanel = new PropertyPanel( this, this );
			}
			else if ( this.controls.tipoText.getText().equals( "N" ) )
			{
				this.bienNPanel = new LegacyPropertyPanel( this, this, (Model660)this.parentForm.getModel() );
			}
			else
			{
				// Any code not matched above falls back to the generic share form, which receives
				// the code.
				this.detailPanel = new AssetShareForm( this, this, this.controls.tipoText.getText() );
			}
			
			// While a form is open, the combo and the table buttons stay locked; save or cancel
			// unlocks them.
			this.controls.tipoCombo.setEnabled(false);
			this.controls.botonNuevo.setEnabled(false);
			this.controls.botonModificar.setEnabled(false);
			this.controls.botonEliminar.setEnabled(false);

			// With editing false, the next save appends a new entry instead of replacing the
			// selected one.
			this.editing = false;
  
			// Each form type is cleared and shown through its own methods, and the L form is also
			// switched to editable here.
			if ( this.controls.tipoText.getText().equals( "N" ) )
			{
				this.bienNPanel.resetFields();
				this.bienNPanel.setVisible( true );
			}
			else if ( this.controls.tipoText.getText().equals( "L" ) )
			{
				this.bienLPanel.clear();
				this.bienLPanel.setVisible( true );
				this.bienLPanel.enable();
			}
			else
			{
				this.detailPanel.clear();
				this.detailPanel.setVisible( true );
			}
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.controls.botonModificar )
		{
			//------------------------------------------------------------
			if ( this.controls.tipoText.getText().equals( "N" ) )
			{
				// Modify reuses the form that the table selection already loaded read-only, and
				// only switches it to editable.
				this.bienNPanel.enableEditing();
			}
			else if ( this.controls.tipoText.getText().equals( "L" ) )
			{
				this.bienLPanel.enable();
			}
			else
			{
				this.detailPanel.enable();
			}
			
			// Si ya hay una residencia habitual y no es este bien, no se permite marcar otra
			
			int residenciaHabitual = 0;
			for ( int i = 0; i < this.controls.tabla.getItemCount(); i++ )
			{
				TableItem tableItem = this.controls.tabla.getItem( i );
				if ( tableItem.getText(0).equals("A") )
				{
					DadesBe tb = ( DadesBe )this.items.get( this.itemIndex( i ) );
					if ( tb.isResidencia() )
					{
						residenciaHabitual++;
					}
				}
			}
			
			// With exactly one residence on record, the checkbox is locked unless this asset is
			// the one holding it, so its owner can still clear it.
			if ( residenciaHabitual == 1 )
			{
				// The instanceof test keeps the cast to BienAForm from running when the open form
				// is of another type.
				if ( this.detailPanel != null && !this.detailPanel.isDisposed() && this.detailPanel instanceof BienAForm )
				{
					if ( !((BienAForm)this.detailPanel).residenceCheck.getSelection() )
					{
						((BienAForm)this.detailPanel).residenceCheck.setEnabled(false);
					}
				}
			}

			//------------------------------------------------------------
			this.controls.tipoCombo.setEnabled(false);
			this.controls.botonEliminar.setEnabled(false);
			
			this.controls.botonModificar.setEnabled(false);
			this.controls.botonNuevo.setEnabled(false);

			// With editing true, the next save replaces the selected item and keeps its id and
			// link.
			this.editing = true;
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.controls.botonEliminar )
		{
			//------------------------------------------------------------
			if ( this.controls.tabla.getSelectionIndex() != -1 )
			{
				// The selected table row index is mapped to its position in items.
				int index = this.controls.tabla.getSelectionIndex();
				int pos = this.itemIndex( index );

				// Column 4 holds the value, as written by fillTable. Both that cell and the total
				// text go through keepDigits before parsing, and the difference is shown as the
				// new total. For example, 1500 minus a row of 200 shows 1300.
				double valor = Double.parseDouble( Utilidades.keepDigits(this.controls.tabla.getItem( index ).getText(4) ) );
				double total = Double.parseDouble( Utilidades.keepDigits(this.controls.totalText.getText() ) );

				this.controls.totalText.setText( Utilidades.formatPercent( Utilidades.formatTwoDecimals( total - valor ) ) );

				// A type N row is a right. Deleting it also clears the link on the asset it was
				// created from.
				if ( this.controls.tabla.getItem( index ).getText(0).equals( "N" ) )
				{
					// Guardamos el bien antes de quitarlo de la coleccion
					DadesBeTipusN tmpBienBorrar = (DadesBeTipusN)items.get( pos );
					
					// The table row is removed at the row index and the item at the mapped
					// position; the two differ only while the filter is on.
					this.controls.tabla.remove( index );
					this.items.removeElementAt( pos );

					// The parent form drops the entry it built from this right, before the asset's
					// link is cleared below.
					this.syncAnnuity( tmpBienBorrar );
					
					// The asset whose id equals the right's codiBienAsociado has its
					// codiBienLegado reset to 0, which lets it receive a new right. The search
					// stops at the first match.
					for ( int o = 0; o < this.items.size(); o++ )
					{
						if ( this.items.get(o) instanceof DadesBe )
						{
							DadesBe b = (DadesBe)this.items.get( o );
							if ( b.getId() == tmpBienBorrar.getCodiBienAsociado() )
							{
								b.setCodiBienLegado(0);
								this.items.set( o, b);
								
								break;
							}
						}
					}

				}
				else
				{
					DadesBe b = (DadesBe)items.get( pos );
					
					// A nonzero codiBienLegado means a right was created from this asset, so the
					// user must confirm that both are deleted.
					if ( b.getCodiBienLegado() != 0 )
					{
						ConfirmDialog dialog = new ConfirmDialog( Display.getCurrent().getActiveShell() );
						dialog.show( Utilidades.getMessage( Utilidades.getLanguage(), "aviso" ), Utilidades.getMessage( Utilidades.getLanguage(), "aviso.borrarBienesAsociados"), 1 );

						// This nested event loop keeps dispatching events until the dialog
						// disposes its shell. Because of it, isConfirmed is read only after the
						// user has answered.
						while( !dialog.shell.isDisposed() )
						{
							if ( !dialog.shell.getDisplay().readAndDispatch() )
							{
								dialog.shell.getDisplay().sleep();
							}
						}
						
						// If the user declines, the asset and its right stay in items and in the
						// table.
						if ( dialog.isConfirmed() )
						{
							this.controls.tabla.remove( index );
							this.items.removeElementAt( pos );
							
							this.deleteBien( b );
	
							// The right whose id equals the stored link is removed from items and,
							// when the table is not filtered, from the table at the same index, and
							// then removed from the declarations.
							for ( int o = 0; o < this.items.size(); o++ )
							{
								if ( this.items.get(o) instanceof DadesBeTipusN )
								{
									DadesBeTipusN  bn = (DadesBeTipusN)this.items.get( o );
									if ( bn.getId() == b.getCodiBienLegado() )
									{
										this.items.removeElementAt(o);
										if ( !this.controls.checkFiltro.getSelection() )
										{
											this.controls.tabla.remove(o);
										}
										this.syncAnnuity( bn );
										
										break;
									}
								}
							} 
						} 
					}
					else
					{
						// An asset with no derived right is removed directly, and the parent form
						// is told to delete it.
						this.controls.tabla.remove( index );
						this.items.removeElementAt( pos );
						
						this.deleteBien( b );
					}
				}
			}

			//------------------------------------------------------------
			this.controls.botonModificar.setEnabled(false);
			this.controls.botonEliminar.setEnabled(false);
			this.controls.tipoCombo.setEnabled(true);

			// An empty table shows 0.00 instead of the result of the subtraction above.
			if ( this.controls.tabla.getItemCount() == 0 )
			{
				this.controls.totalText.setText("0.00");
			}

			// The form hidden is the one that matches the current type code.
			if ( this.controls.tipoText.getText().equals( "N" ) )
			{
				this.bienNPanel.setVisible( false );
			}
			else if ( this.controls.tipoText.getText().equals( "L" ) )
			{
				this.bienLPanel.setVisible( false );
			}
			else
			{
				this.detailPanel.setVisible( false );
			}
		}
		//------------------------------------------------------------
		else if ( this.detailPanel != null && event.getSource() == this.detailPanel.cancelButton )
		{
			//------------------------------------------------------------
			this.detailPanel.setVisible( false );
			// Cancel discards what was typed in the form; items and the table are left unchanged.
			this.controls.tipoCombo.setEnabled( true );
			this.resetButtons();
		}
		//------------------------------------------------------------
		else if ( this.bienLPanel != null && event.getSource() == this.bienLPanel.cancelButton )
		{
			//------------------------------------------------------------
			this.bienLPanel.setVisible( false );
			this.controls.tipoCombo.setEnabled( true );
			this.resetButtons();
		}
		//------------------------------------------------------------
		else if ( this.bienNPanel != null && event.getSource() == this.bienNPanel.botonCancelar )
		{
			//------------------------------------------------------------
			this.bienNPanel.setVisible( false );
			this.controls.tipoCombo.setEnabled( true );
			this.resetButtons();
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.detailPanel.saveButton )
		{
			//------------------------------------------------------------
			Vector errors = this.detailPanel.validate();
			// validate returns messages, and any message blocks the save and is shown in the
			// dialog of the else branch.
			if ( errors.size() <= 0 )
			{
				if ( this.editing )
				{
					//------------------------------------------------------------
					if ( this.controls.tabla.getSelectionIndex() != -1 )
					{
						// An edit needs a selected row. Without one, items are left unchanged, but
						// the total is still recomputed and the form hidden below.
						double total = 0;
						int index = this.controls.tabla.getSelectionIndex();
	
						double valor = Double.parseDouble( Utilidades.keepDigits(this.controls.tabla.getItem( index ).getText(4)) );
						total = Double.parseDouble( Utilidades.keepDigits(this.controls.totalText.getText()) );
	
						// The total set here is overwritten by the full sum computed after this
						// branch.
						this.controls.totalText.setText( Utilidades.formatAmount( Double.toString((total - valor) ) ) );
	
						DadesBe newBien = this.detailPanel.toBean();
						int pos = this.itemIndex( index );
						
						// The id and codiBienLegado are copied from the stored item, so the edited
						// asset keeps its identity and its link to any right.
						newBien.setId( ((DadesBe)items.get( pos )).getId() );
						newBien.setCodiBienLegado( ((DadesBe)items.get( pos )).getCodiBienLegado() );
	
						// When the asset has a right, that right follows the edit. Its description
						// becomes descripcio, or situacion when descripcio is empty, and its value
						// becomes the asset's value.
						if ( ((DadesBe)items.get( pos )).getCodiBienLegado() != 0 )
						{
							for ( int o = 0; o < this.items.size(); o++ )
							{
								if ( this.items.get(o) instanceof DadesBeTipusN )
								{
									DadesBeTipusN  bn = (DadesBeTipusN)this.items.get( o );
									if ( bn.getCodiBienAsociado() == newBien.getId() )
									{
										bn.setDescripcion( !"".equals( newBien.getDescripcio() ) ? newBien.getDescripcio() : newBien.getSituacion() );
										bn.setValor( newBien.getValor() );
										
										this.items.set( o, bn );
										
										// Table row o matches items position o only when the table
										// is unfiltered, so the right's row is refreshed only in
										// that case.
										if ( !this.controls.checkFiltro.getSelection() )
										{
											this.controls.updateTipoNRow( bn, o );
										}
										break;
									}
								}
							}
						}
						
						// The item is replaced, its row rewritten in place, and the parent form's
						// copy updated through addBien.
						this.items.set( pos, newBien );
						this.controls.updateBienRow( newBien, index );
						this.addBien( (DadesBe)items.get( pos ) );
					}
				}
				else
				{
					//------------------------------------------------------------
					DadesBe newBien = this.detailPanel.toBean();
					// A new asset gets the highest id plus one. It is appended to items and added
					// as a new last row, which is what -1 requests.
					newBien.setId( this.nextId() );
					this.items.add( newBien );
					this.controls.updateBienRow( newBien, -1 );
					
					this.updateAjuar( newBien );
				}
	
				double total = 0;
				
				// The total is rebuilt from every item, rights included, and ignores the filter.
				// Each valor must parse as a plain number here.
				for ( int o = 0; o < this.items.size(); o++ )
				{
					if ( this.items.get(o) instanceof DadesBeTipusN )
					{
						DadesBeTipusN b = ( DadesBeTipusN ) this.items.get(o);
						total = total + Double.parseDouble( b.getValor() );
					}
					else
					{
						DadesBe b = ( DadesBe ) this.items.get(o);
						total = total + Double.parseDouble( b.getValor() );
					}
				}
	
				this.controls.totalText.setText( Utilidades.formatTwoDecimals( total ) );
					
				// Ocultamos el formulario
				this.detailPanel.setVisible( false );
				
				// Saving ends the edit: the combo, the new button and the table are usable again,
				// while modify and delete wait for a row selection.
				this.controls.tipoCombo.setEnabled( true );
				this.controls.botonNuevo.setEnabled( true );
				
				// Activamos la tabla
				this.controls.tabla.setEnabled( true );
			}
			else
			{
				MessageDialog messageDialog = new MessageDialog( this.getShell() );
				messageDialog.show( Utilidades.getLabel("atencion"), Utilidades.joinItems( errors ), 1 );
			}
		}
		//------------------------------------------------------------
		else if ( this.bienNPanel != null && event.getSource() == this.bienNPanel.botonGuardar )
		{
			//------------------------------------------------------------
			Vector errors = this.bienNPanel.checkFields();
			// Field checks run first, and any message stops the save before links are examined.
			if ( errors.size() > 0 )
			{
				MessageDialog messageDialog = new MessageDialog( this.getShell() );
				messageDialog.show( Utilidades.getLabel("atencion"), Utilidades.joinItems( errors ), 1 );
			}
			else
			{
				// error marks any failed link check, and seguroVida records which of the two
				// messages to show.
				boolean error = false;
				boolean seguroVida = false;
				
				if ( this.editing )
				{
					//------------------------------------------------------------
					if ( this.controls.tabla.getSelectionIndex() != -1 )
					{
						double total = 0;
						int index = this.controls.tabla.getSelectionIndex();
	
						double valor = Double.parseDouble( Utilidades.keepDigits( this.controls.tabla.getItem( index ).getText(4) ) );
						total = Double.parseDouble( Utilidades.keepDigits( this.controls.totalText.getText() ) );
	
						this.controls.totalText.setText( Utilidades.formatAmount( Double.toString((total - valor) ) ) );
	
						DadesBeTipusN newBien = this.bienNPanel.toLegacyBean();
						int pos = this.itemIndex( index );
						// Only the id is carried over. The target asset comes from the form's
						// codiBienAsociado, so an edit can move the right to a different asset.
						newBien.setId( ( ( DadesBeTipusN )this.items.get( pos ) ).getId() );
						
						int id = newBien.getId();
						int idBienAsociado = newBien.getCodiBienAsociado();
						
						// findBien returns the first asset with that id, or null when none has it.
						DadesBe asociado = findBien( idBienAsociado );
						
						// Un seguro de vida no admite un derecho legado asociado
						if ( asociado.isSeguroVida() )
						{
							// A life insurance target fails at once, and the link loop below is
							// skipped.
							error = true;
							seguroVida = true;
						}
						
						// For the target asset there are three cases. If it is already linked to
						// this same right, the save is accepted. If it is linked to another right,
						// that is a conflict. If it is unlinked, any other asset holding this
						// right is cleared first and the target takes it. For example, moving
						// right 9 from asset 4 to asset 6 resets asset 4 to 0 and sets asset 6 to
						// 9.
						for ( int i = 0; i < this.items.size() && !seguroVida; i++ )
						{
							if ( this.items.get(i) instanceof DadesBe )
							{
								DadesBe b = ( DadesBe )this.items.get(i);
								if ( b.getId() == idBienAsociado )
								{
									// Si el bien ya tiene una derecho originado...
									if ( b.getCodiBienLegado() != 0 )
									{
										// Pero es el mismo que estoy editando puedo continuar bien...
										if ( b.getCodiBienLegado() != id )
										{
											// Sin embargo...Si es otro...Tengo un conflicto...
											error = true;
											break;
										}
									}
									else
									{
										// Si el bien NO tiene un derecho originado...
										// Entonces le asociamos esta...
										
										// Pero antes quitamos este derecho de cualquier otro bien que lo tuviera
										for ( int o = 0; o < this.items.size(); o++ )
										{
											if ( this.items.get(o) instanceof DadesBe )
											{
												DadesBe bOld = ( DadesBe )this.items.get(o);
												if ( bOld.getCodiBienLegado() == id )
												{
													bOld.setCodiBienLegado( 0 );
													this.items.set( o, bOld);
												}
											}
										}
										
										b.setCodiBienLegado( id );
										this.items.set( i, b );
									}
								}
							}
						}
						
						// items, the table and the parent are changed only when no conflict or
						// life insurance target was found.
						if ( !error )
						{
							this.items.set( pos, newBien );
							this.controls.updateTipoNRow( newBien, index );
							
							DadesBeTipusN tmpBienN = (DadesBeTipusN)items.get( pos );
							
							// SuccessionTabs updates its own copy, while for the simplified panel
							// the declarants are adjusted directly in this block.
							if ( this.parentForm instanceof SuccessionTabs )
							{
								((SuccessionTabs)this.parentForm).updateAssetFromN( tmpBienN );
							}
							else if ( this.parentForm instanceof SimplifiedIndividualPanel )
							{
								SimplifiedIndividualPanel panel = (SimplifiedIndividualPanel)this.parentForm;
								Vector declarantes = panel.model.getDeclarantes();
								
								// Si el bien esta en un declarante con otro NIF, lo quitamos de alli
								boolean encontrado = false;
								DadesBe654 bienMovido = null;
								Vector bienesOrigen = null;
								// The loop finds the declarant asset whose id equals the right's
								// id. It compares that declarant's data value under key 5 with the
								// right's NIF, and if they differ the asset is removed and kept
								// for moving.
								for ( int i = 0; i < declarantes.size() && !encontrado; i++ )
								{
									Vector bienes = ((Model654)declarantes.get(i)).getBienes();
									for ( int j = 0; j < bienes.size() && !encontrado; j++ )
									{
										if ( ((DadesBe654)bienes.get(j)).getId() == tmpBienN.getId() )
										{
											encontrado = true;
											// This NIF comparison ignores case, like the
											// value update below.
											if ( !tmpBienN.getNif().equalsIgnoreCase( (String)((Model654)declarantes.get(i)).getData().get( new Integer( 5 ) ) ) )
											{
												bienMovido = (DadesBe654)bienes.get(j);
												bienesOrigen = bienes;
												bienes.remove(j);
											}
										}
									}
								}
								
								// ... y lo pasamos al declarante con el NIF del derecho
								if ( bienMovido != null )
								{
									// The moved asset goes to the first declarant whose key 5
									// value matches the right's NIF. If none matches, it is put
									// back into the list it came from, so it is never lost.
									boolean anadido = false;
									// The moved asset goes to the first declarant whose NIF
									// matches the right. If none matches, it goes back to
									// its former declarant.
									for ( int i = 0; i < declarantes.size() && !anadido; i++ )
									{
										if ( tmpBienN.getNif().equalsIgnoreCase( (String)((Model654)declarantes.get(i)).getData().get( new Integer( 5 ) ) ) )
										{
											anadido = true;
											Vector bienes = ((Model654)declarantes.get(i)).getBienes();
											bienes.add( bienMovido );
											((Model654)declarantes.get(i)).setBienes( bienes );
										}
									}
									if ( !anadido )
									{
										bienesOrigen.add( bienMovido );
									}
								}
								
								// Actualizamos el valor del bien en el declarante con el NIF del derecho
								boolean declaranteEncontrado = false;
								// Under the first declarant whose NIF matches, the asset with the
								// right's id gets both valor and valorCalculado set to the right's
								// value. The found flags stop each search at its first match.
								for ( int i = 0; i < declarantes.size() && !declaranteEncontrado; i++ )
								{
									Model654 m = (Model654)declarantes.get(i);
									String nif = (String)m.getData().get( new Integer( 5 ) );
									if ( tmpBienN.getNif().equalsIgnoreCase( nif ) )
									{
										declaranteEncontrado = true;
										Vector bienes = m.getBienes();
										boolean bienEncontrado = false;
										for ( int j = 0; j < bienes.size() && !bienEncontrado; j++ )
										{
											DadesBe654 bien654 = (DadesBe654)bienes.get(j);
											if ( tmpBienN.getId() == bien654.getId() )
											{
												bienEncontrado = true;
												bien654.setValor( tmpBienN.getValor() );
												bien654.setValorCalculado( tmpBienN.getValor() );
												bienes.set( j, bien654 );
											}
										}
										m.setBienes( bienes );
										declarantes.set( i, m );
									}
								}
								
								// The updated declarant list is stored back into the panel's
								// model.
								panel.model.setDeclarantes( declarantes );
							}
						}
					}
				}
				else
				{
					//------------------------------------------------------------
					DadesBeTipusN newBien = this.bienNPanel.toLegacyBean();
					// A new right takes the next free id before it is linked, because the target
					// asset stores that id.
					newBien.setId( this.nextId() );
	
					int id = newBien.getId();
					int idBienAsociado = newBien.getCodiBienAsociado();
	
					DadesBe asociado = findBien( idBienAsociado );
					
					// A life insurance target cannot receive a right, so this path shows
					// error.351.
					if ( asociado.isSeguroVida() )
					{
						error = true;
						seguroVida = true;
					}
					
					// A target already linked to any right refuses a second one. Otherwise it is
					// linked to the new right's id before the right itself is appended.
					if ( !seguroVida )
					{
						for ( int i = 0; i < this.items.size(); i++ )
						{
							if ( this.items.get(i) instanceof DadesBe )
							{
								DadesBe b = ( DadesBe )this.items.get(i);
								if ( b.getId() == idBienAsociado )
								{
									// Si el bien ya tiene una derecho originado...
									if ( b.getCodiBienLegado() != 0 )
									{
										// Entonces tengo un conflicto...
										error = true;
										break;
									}
									else
									{
										b.setCodiBienLegado( id );
										this.items.set( i, b );
									}
								}
							}
						}
					}
	
					// Si todo fue bien...
					if ( !error )
					{
						// The right is appended to items and added as the last table row.
						this.items.add( newBien );
						this.controls.updateTipoNRow( newBien, -1 );
						
						// The item just appended is handed to the parent, which builds its own
						// entry from it.
						DadesBeTipusN tmpBienN = (DadesBeTipusN)items.get( items.size() - 1 );
						
						if ( this.parentForm instanceof SuccessionTabs )
						{
							((SuccessionTabs)this.parentForm).addAssetFromN( tmpBienN );
						}
						else if ( this.parentForm instanceof SimplifiedIndividualPanel )
						{
							((SimplifiedIndividualPanel)this.parentForm).addGoodFromN( tmpBienN );
						}
					}
				}
	
				if ( !error )
				{
					// The total is recomputed from all items in the same way as the asset save
					// path.
					double total = 0;
					
					for ( int o = 0; o < this.items.size(); o++ )
					{
						if ( this.items.get(o) instanceof DadesBeTipusN )
						{
							DadesBeTipusN b = ( DadesBeTipusN ) this.items.get(o);
							total = total + Double.parseDouble( b.getValor() );
						}
						else
						{
							DadesBe b = ( DadesBe ) this.items.get(o);
							total = total + Double.parseDouble( b.getValor() );
						}
					}
	
					this.controls.totalText.setText( Utilidades.formatTwoDecimals( total ) );
					
					// Ocultamos el formulario
					this.bienNPanel.setVisible( false );
					
					this.controls.tipoCombo.setEnabled( true );
					this.controls.botonNuevo.setEnabled( true );
					
					// Activamos la tabla
					this.controls.tabla.setEnabled( true );
				}
				else
				{
					// A link conflict shows error.342 and a life insurance target shows error.351.
					// In both cases the form stays open for correction.
					if ( !seguroVida )
					{
						MessageDialog messageDialog = new MessageDialog( this.getShell() );
						messageDialog.show( Utilidades.getLabel("atencion"), Utilidades.getLabel("error.342"), 1 );
					}
					else
					{
						MessageDialog messageDialog = new MessageDialog( this.getShell() );
						messageDialog.show( Utilidades.getLabel("atencion"), Utilidades.getLabel("error.351"), 1 );
					}
				}
			}
		}
		//------------------------------------------------------------
		else if ( this.bienLPanel != null && event.getSource() == this.bienLPanel.saveButton )
		{
			//------------------------------------------------------------
			Vector errors = this.bienLPanel.validate();
			// The L form follows the same save flow as the generic asset forms, but uses the
			// bienLPanel field.
			if ( errors.size() <= 0 )
			{
				if ( this.editing )
				{
					//------------------------------------------------------------
					if ( this.controls.tabla.getSelectionIndex() != -1 )
					{
						double total = 0;
						int index = this.controls.tabla.getSelectionIndex();
	
						// This intermediate total is replaced by the full sum computed after the
						// branch.
						double valor = Double.parseDouble( Utilidades.keepDigits(this.controls.tabla.getItem( index ).getText(4)) );
						total = Double.parseDouble( Utilidades.keepDigits(this.controls.totalText.getText()) );
	
						this.controls.totalText.setText( Utilidades.formatAmount( Double.toString((total - valor) ) ) );
	
						// The L form also produces a DadesBe, so the same copy of id and link
						// applies.
						DadesBe newBien = this.bienLPanel.toBean();
						int pos = this.itemIndex( index );
						
						newBien.setId( ((DadesBe)items.get( pos )).getId() );
						newBien.setCodiBienLegado( ((DadesBe)items.get( pos )).getCodiBienLegado() );
	
						// When a right hangs on this L asset, the right's description and value
						// are synced to the edit, and its row is refreshed only while the table is
						// unfiltered.
						if ( ((DadesBe)items.get( pos )).getCodiBienLegado() != 0 )
						{
							for ( int o = 0; o < this.items.size(); o++ )
							{
								if ( this.items.get(o) instanceof DadesBeTipusN )
								{
									DadesBeTipusN  bn = (DadesBeTipusN)this.items.get( o );
									if ( bn.getCodiBienAsociado() == newBien.getId() )
									{
										bn.setDescripcion( !"".equals( newBien.getDescripcio() ) ? newBien.getDescripcio() : newBien.getSituacion() );
										bn.setValor( newBien.getValor() );
										
										this.items.set( o, bn );
										
										if ( !this.controls.checkFiltro.getSelection() )
										{
											this.controls.updateTipoNRow( bn, o );
										}
										break;
									}
								}
							}
						}
						
						// The item and its row are replaced in place, and the parent is updated
						// through addBien.
						this.items.set( pos, newBien );
						this.controls.updateBienRow( newBien, index );
						this.addBien( (DadesBe)items.get( pos ) );
					}
				}
				else
				{
					//------------------------------------------------------------
					DadesBe newBien = this.bienLPanel.toBean();
					// A new L asset gets the highest id plus one, then the household goods figures
					// are recalculated.
					newBien.setId( this.nextId() );
					this.items.add( newBien );
					this.controls.updateBienRow( newBien, -1 );
					
					this.updateAjuar( newBien );
				}
	
				// The total is the sum of every item's valor, independent of the filter.
				double total = 0;
				
				for ( int o = 0; o < this.items.size(); o++ )
				{
					if ( this.items.get(o) instanceof DadesBeTipusN )
					{
						DadesBeTipusN b = ( DadesBeTipusN ) this.items.get(o);
						total = total + Double.parseDouble( b.getValor() );
					}
					else
					{
						DadesBe b = ( DadesBe ) this.items.get(o);
						total = total + Double.parseDouble( b.getValor() );
					}
				}
	
				this.controls.totalText.setText( Utilidades.formatTwoDecimals( total ) );
	
				// Ocultamos el form
				this.bienLPanel.setVisible( false );
				
				this.controls.tipoCombo.setEnabled( true );
				this.controls.botonNuevo.setEnabled( true );
				
				// Activamos la tabla
				this.controls.tabla.setEnabled( true );
			}
			else
			{
				MessageDialog messageDialog = new MessageDialog( this.getShell() );
				messageDialog.show( Utilidades.getLabel("atencion"), Utilidades.joinItems( errors ), 1 );
			}
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.controls.tabla )
		{
			//------------------------------------------------------------
			if ( this.controls.tabla.getSelectionIndex() != -1 )
			{
				// Selecting a row enables all three buttons; the state check at the end can
				// disable them again.
				this.controls.botonEliminar.setEnabled(true);
				this.controls.botonModificar.setEnabled(true);
				this.controls.botonNuevo.setEnabled(true);

				// The position in items, not the row number, decides which bean is shown.
				int index = this.itemIndex( this.controls.tabla.getSelectionIndex() );

				// Any open form is disposed so that the one built below is the only form on the
				// panel.
				if ( this.detailPanel != null && !this.detailPanel.isDisposed() )
				{
					this.detailPanel.dispose();
				}
				
				if ( this.bienLPanel != null && !this.bienLPanel.isDisposed() )
				{
					this.bienLPanel.dispose();
				}
				
				if ( this.bienNPanel != null && !this.bienNPanel.isDisposed() )
				{
					this.bienNPanel.dispose();
				}

				// The form is chosen first by class, where DadesBeTipusN means a right, and then
				// by type code. It is loaded and shown with save and reset disabled until modify
				// is pressed.
				if ( items.get(index) instanceof DadesBeTipusN )
				{
					DadesBeTipusN fooN = (DadesBeTipusN)items.get( index );
	
					this.bienNPanel = new LegacyPropertyPanel( this, this, (Model660)this.parentForm.getModel() );
					this.bienNPanel.loadLegacy( fooN );
					this.bienNPanel.setVisible( true );
					// tipoText follows the selected item, so modify, delete, new and the filter
					// then act on its type.
					this.controls.tipoText.setText( fooN.getTipus() );

					this.bienNPanel.botonCancelar.setEnabled( true );
					this.bienNPanel.botonGuardar.setEnabled( false );
					this.bienNPanel.botonReset.setEnabled( false );
				}
				else if ( ((DadesBe)items.get( index )).getTipus().equals("L") )
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.bienLPanel = new PropertyPanel( this, this );
					this.bienLPanel.loadFrom( foo );
					this.bienLPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );

					this.bienLPanel.cancelButton.setEnabled( true );
					this.bienLPanel.saveButton.setEnabled( false );
					this.bienLPanel.resetButton.setEnabled( false );
				}
				else if ( ((DadesBe)items.get( index )).getTipus().equals("B") )
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.detailPanel = new RealEstateForm( this, this );
					this.detailPanel.loadFrom( foo );
					this.detailPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );
					this.detailPanel.saveButton.setEnabled( false );
					this.detailPanel.resetButton.setEnabled( false );
				}
				else if ( ((DadesBe)items.get( index )).getTipus().equals("A") )
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.detailPanel = new BienAForm( this, this );
					this.detailPanel.loadFrom( foo );
					this.detailPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );
					this.detailPanel.saveButton.setEnabled( false );
					this.detailPanel.resetButton.setEnabled( false );
				}
				else if ( ((DadesBe)items.get( index )).getTipus().equals("C") )
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.detailPanel = new BankAccountForm( this, this );
					this.detailPanel.loadFrom( foo );
					this.detailPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );
					this.detailPanel.saveButton.setEnabled( false );
					this.detailPanel.resetButton.setEnabled( false );
				}
				else if ( ((DadesBe)items.get( index )).getTipus().equals("D1") || ((DadesBe)items.get( index )).getTipus().equals("D2") )
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.detailPanel = new BienExentoPanel( this, this, foo.getTipus() );
					this.detailPanel.loadFrom( foo );
					this.detailPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );
					this.detailPanel.saveButton.setEnabled( false );
					this.detailPanel.resetButton.setEnabled( false );
				}
				else if ( ((DadesBe)items.get( index )).getTipus().equals("G") )
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.detailPanel = new BienSeguroPanel( this, this, this.tipo );
					this.detailPanel.loadFrom( foo );
					this.detailPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );
					this.detailPanel.saveButton.setEnabled( false );
					this.detailPanel.resetButton.setEnabled( false );
				}
				else
				{
					DadesBe foo = (DadesBe)items.get( index );
					
					this.detailPanel = new AssetShareForm( this, this, foo.getTipus() );
					this.detailPanel.loadFrom( foo );
					this.detailPanel.setVisible( true );
					this.controls.tipoText.setText( foo.getTipus() );
					this.detailPanel.saveButton.setEnabled( false );
					this.detailPanel.resetButton.setEnabled( false );
				}
				
				// Actualizamos el texto del boton nuevo...
				this.controls.botonNuevo.setText( Utilidades.getMessage( Utilidades.getLanguage(), "bienes.boton.nuevo") + " ("+this.controls.tipoText.getText()+")" );
	
				// Selecionamos el combo para reflejar la realidad.
				Utilidades.selectCombo( this.controls.tipoCombo, this.controls.tipoText.getText() );
			}

			// The form for the current type is made read-only; the modify button enables it again.
			if ( this.controls.tipoText.getText().equals( "N" ) )
			{
				this.bienNPanel.disableEditing();
			}
			else if ( this.controls.tipoText.getText().equals( "L" ) )
			{
				this.bienLPanel.disable();
			}
			else
			{
				this.detailPanel.disable();
			}
			
			// The filter check's label names the type that it would filter by.
			String tipo = this.controls.tipoText.getText();
			this.controls.checkFiltro.setText( Utilidades.getMessage( Utilidades.getLanguage(), "bienes.check.filtro") + " ("+tipo+") " );
			
			// Mirar si el formulario esta en estado de solo lectura...
			String estado = this.parentForm.getModel().getEstado();
			// In the states no_pagado, enviado and pagado the list is read-only: every button, and
			// the open form's cancel button, is disabled.
			if ( estado.equals("no_pagado") || estado.equals("enviado") || estado.equals("pagado") )
			{
				this.controls.botonEliminar.setEnabled(false);
				this.controls.botonModificar.setEnabled(false);
				this.controls.botonNuevo.setEnabled(false);
				if ( this.controls.tipoText.getText().equals( "N" ) )
				{
					this.bienNPanel.botonCancelar.setEnabled(false);
				}
				else if ( this.controls.tipoText.getText().equals( "L" ) )
				{
					this.bienLPanel.cancelButton.setEnabled(false);
				}
				else
				{
					this.detailPanel.cancelButton.setEnabled(false);
				}
			}
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.controls.tipoCombo )
		{
			//------------------------------------------------------------
			String tipo = Utilidades.getComboCode( this.controls.tipoCombo, this.controls.tipoCombo.getSelectionIndex() );
			// The combo code becomes tipoText, which drives the labels of the new button and the
			// filter check and which form the new button builds.
			this.controls.tipoText.setText( tipo );
			this.controls.botonNuevo.setText( Utilidades.getMessage( Utilidades.getLanguage(), "bienes.boton.nuevo") + " ("+tipo+") " );

			this.controls.botonEliminar.setEnabled(false);
			this.controls.botonModificar.setEnabled(false);
			this.controls.checkFiltro.setText( Utilidades.getMessage( Utilidades.getLanguage(), "bienes.check.filtro") + " ("+tipo+") " );

			if ( this.detailPanel != null && !this.detailPanel.isDisposed() )
			{
				this.detailPanel.dispose();
			}
			
			if ( this.bienLPanel != null && !this.bienLPanel.isDisposed() )
			{
				this.bienLPanel.dispose();
			}
			
			if ( this.bienNPanel != null && !this.bienNPanel.isDisposed() )
			{
				this.bienNPanel.dispose();
			}

			// After a type change the table shows all items unfiltered, and the two checks are
			// reset to the all position.
			this.fillTable( "" );
			
			this.controls.checkTodos.setSelection( true );
			this.controls.checkFiltro.setSelection( false );
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.controls.checkFiltro )
		{
			//------------------------------------------------------------
			this.controls.checkFiltro.setSelection( true );
			// The two checks behave like radio buttons: clicking one forces it on and the other
			// off. Because the selection was just set to true, the test below always passes.
			this.controls.checkTodos.setSelection( false );

			if ( this.controls.checkFiltro.getSelection() )
			{
				this.fillTable( this.controls.tipoText.getText() );
			}
		}
		//------------------------------------------------------------
		else if ( event.getSource() == this.controls.checkTodos )
		{
			//------------------------------------------------------------
			this.controls.checkTodos.setSelection( true );
			// This mirrors the filter check: all is forced on, and the table is refilled with
			// every item.
			this.controls.checkFiltro.setSelection( false );

			if ( this.controls.checkTodos.getSelection() )
			{
				this.fillTable( "" );
			}
		}
	}

	/**
	 * Deja los botones en su estado inicial y deselecciona la tabla.
	 */
	private void resetButtons()
	{
		// Only the new button stays enabled, and the table selection is cleared so that modify and
		// delete have no row to act on.
		this.controls.botonEliminar.setEnabled( false );
		this.controls.botonModificar.setEnabled( false );
		this.controls.botonNuevo.setEnabled( true );
		this.controls.tabla.setEnabled( true );
		this.controls.tabla.deselectAll();
	}

	/**
	 * Default selection events, such as a double click or Enter, are ignored; the empty body is
	 * needed by SelectionListener.
	 */
	public final void widgetDefaultSelected( SelectionEvent event )
	{
	}

	/**
	 * Rellena la tabla con los bienes del tipo indicado, o con todos si el tipo esta vacio.
	 */
	private void fillTable( String tipo )
	{
		// Fila de la tabla
		TableItem tableItem;

		// Row fields are reused across items. per, claveb and isLegado are reset on each pass
		// because a right sets no percentage or key.
		String sit = "";
		String per = "";
		String val = "";
		String claveb = "";
		String sufijo = "";
		String tip = "";
		boolean isLegado = false;

		double total = 0;
		
		// The table is rebuilt from items in order, so with no filter, row i is items position i,
		// which itemIndex relies on.
		this.controls.tabla.removeAll();
		for ( int a = 0; a < items.size(); a++ )
		{
			per = "";
			claveb = "";
			isLegado = false;
			
			// A right shows its description and value. It leaves the percentage and key blank, and
			// its row is shaded peach.
			if ( items.get(a) instanceof DadesBeTipusN )
			{
				DadesBeTipusN b = ( DadesBeTipusN )items.get( a );
				sit = b.getDescripcion();
				val = b.getValor();
				tip = b.getTipus();
				isLegado = true;
			}
			else
			{
				DadesBe b = ( DadesBe )items.get( a );
				// The description column falls back to situacion when descripcio is empty.
				sit = !"".equals( b.getDescripcio() ) ? b.getDescripcio() : b.getSituacion();
				per = b.getPercentatge();
				val = b.getValor();
				tip = b.getTipus();
				claveb = b.getClauTitol();
			}

			// A percent sign is appended only when a percentage exists, so blank percentages stay
			// blank.
			if ( per.equals("") ) 
			{
				sufijo = "";
			}
			else
			{
				sufijo = "%";
			}

			double value = 0;
			// Each item's value is parsed whether or not its row is shown, but only rows of the
			// filtered type add it to total.
			value = Double.parseDouble( val );

			if ( tipo.equals("") )
			{
				//------------------------------------------------------------
				tableItem = new TableItem ( this.controls.tabla, 0 );
				// The columns are type, description, percentage, title key and value. Column 4 is
				// the one that delete and save read back.
				tableItem.setText ( new String [] { tip, sit, Utilidades.formatPercent(per+sufijo), claveb, Utilidades.formatPercent(val) } );
				
				if ( isLegado )
				{
					tableItem.setBackground( FormPanel.peach );
				}
			}
			else
			{
				//------------------------------------------------------------
				if ( tipo.equals( tip ) )
				{
					tableItem = new TableItem ( this.controls.tabla, 0 );
					tableItem.setText ( new String [] { tip, sit, Utilidades.formatPercent(per+sufijo), claveb, Utilidades.formatPercent(val) } );
				
					if ( isLegado )
					{
						tableItem.setBackground( FormPanel.peach );
					}
	
					total = total + value;
				}
			}
		}

		// With no filter the total widgets are hidden. With a filter they show the sum of the
		// listed type only; for example, A items of 100 and 250 show 350 formatted.
		if ( tipo.equals( "" ) )
		{
			this.controls.totalLabel.setVisible( false );
			this.controls.totalText.setVisible( false );
		}
		else
		{
			this.controls.totalLabel.setVisible( true );
			this.controls.totalText.setVisible( true );
			
			// TOTAL
			this.controls.totalText.setText( Utilidades.formatPercent( Utilidades.formatTwoDecimals( total ) ) );
		}
	}

	private void updateAjuar( DadesBe bien )
	{
		// Si es el 650
		if ( this.parentForm instanceof SuccessionTabs )
		{
			//------------------------------------------------------------
			// Recuperamos del modelo la coleccion e declarantes
			Vector declarantes = ((SuccessionTabs)this.parentForm).model.getDeclarantes();
	
			int i = 0;
			int j = 0;
			
			// For SuccessionTabs nothing is recalculated while the donation button is selected.
			if ( !((SuccessionTabs)this.parentForm).declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection() )
			{
				// Para cada uno de los declarantes
				for ( i = 0; i < declarantes.size(); i++ )
				{
					// Obtenemos el modelo del declarante
					Model650 m = (Model650)declarantes.get(i);
					
					// Obtenemos la coleccion de bienes del declarante
					Vector bienes = m.getBienes();
					
					((SuccessionTabs)this.parentForm).furnishingPanel.content.calcular( (SuccessionTabs)this.parentForm );
					
					for ( j = 0; j < bienes.size(); j++ )
					{
						// Si el bien es de tipo "I"
						if ( ((DadesBe650)bienes.get(j)).getTipo().equals("I") )
						{
							// Actualizamos el valor con el nuevo valor del ajuar
							((DadesBe650)bienes.get(j)).setValor(((SuccessionTabs)this.parentForm).model.getAjuar().getValorTotal());
							
							// The declared value is valor × percentatge / 100 when a percentage is
							// set, otherwise valor × numerador / denominador, formatted with two
							// decimals. For example, 12000 at 50 gives 6000.00, and 9000 at 1/3
							// gives 3000.00.
							double calculado = 0;
							if ( !"".equals( ((DadesBe650)bienes.get(j)).getPercentatge() ) )
							{
								// El valor a declaras sera: valor * percentatge
								calculado = 
									Double.parseDouble( ((DadesBe650)bienes.get(j)).getValor() ) * Double.parseDouble( ((DadesBe650)bienes.get(j)).getPercentatge() ) / 100;
								
							}
							else
							{
								// El valor a declarar será: valor * numerador / denominador
								calculado = 
									Double.parseDouble( ((DadesBe650)bienes.get(j)).getValor() ) * Double.parseDouble( ((DadesBe650)bienes.get(j)).getFraccionNumerador() ) /
									Double.parseDouble( ((DadesBe650)bienes.get(j)).getFraccionDenominador() );
							}
							
							((DadesBe650)bienes.get(j)).setValorCalculado( Utilidades.formatTwoDecimals( calculado ) );
							
							// Lo actualizamos dentro de la coleccion de bienes del declarante
							bienes.set(j, ((DadesBe650)bienes.get(j)));
						}
					}
					
					// Actualizamos el modelo del declarante
					m.setBienes(bienes);
					// Actualizamos en la coleccion de declarantes la del declarante
					declarantes.set(i, m);
				}
				
				// hemos actualizado los declarantes...actualizamos el modelo...
				((SuccessionTabs)this.parentForm).model.setDeclarantes(declarantes);
			}
		}
		else if ( this.parentForm instanceof SimplifiedIndividualPanel )
		{
			//------------------------------------------------------------
			// Recuperamos del modelo la coleccion e declarantes
			Vector declarantes = ((SimplifiedIndividualPanel)this.parentForm).model.getDeclarantes();

			// The same recalculation is done for the Model654 declarants of the simplified panel,
			// without the donation check.
			int i = 0;
			int j = 0;
			
			// Para cada uno de los declarantes
			for ( i = 0; i < declarantes.size(); i++ )
			{
				// Obtenemos el modelo del declarante
				Model654 m = (Model654)declarantes.get(i);
				
				// Obtenemos la coleccion de bienes del declarante
				Vector bienes = m.getBienes();
				
				((SimplifiedIndividualPanel)this.parentForm).assetPanel.content.calcular((SimplifiedIndividualPanel)this.parentForm);
				
				for ( j = 0; j < bienes.size(); j++ )
				{
					// Si el bien es de tipo "I"
					if ( ((DadesBe654)bienes.get(j)).getTipo().equals("I") )
					{
						// Actualizamos el valor con el nuevo valor del ajuar
						((DadesBe654)bienes.get(j)).setValor(((SimplifiedIndividualPanel)this.parentForm).model.getAjuar().getValorTotal());
						
						// The percentage and fraction rules match the Model650 branch above, and
						// the result is again formatted with two decimals.
						double calculado = 0;
						if ( !"".equals( ((DadesBe654)bienes.get(j)).getPercentatge() ) )
						{
							// El valor a declaras sera: valor * percentatge
							calculado = 
								Double.parseDouble( ((DadesBe654)bienes.get(j)).getValor() ) * Double.parseDouble( ((DadesBe654)bienes.get(j)).getPercentatge() ) / 100;
							
						}
						else
						{
							// El valor a declarar será: valor * numerador / denominador
							calculado = 
								Double.parseDouble( ((DadesBe654)bienes.get(j)).getValor() ) * Double.parseDouble( ((DadesBe654)bienes.get(j)).getFraccionNumerador() ) /
								Double.parseDouble( ((DadesBe654)bienes.get(j)).getFraccionDenominador() );
						}
						
						((DadesBe654)bienes.get(j)).setValorCalculado( Utilidades.formatTwoDecimals( calculado ) );
							
						// Lo actualizamos dentro de la coleccion de bienes del declarante
						bienes.set(j, ((DadesBe654)bienes.get(j)));
					}
				}
				
				// Actualizamos el modelo del declarante
				m.setBienes(bienes);
				// Actualizamos en la coleccion de declarantes la del declarante
				declarantes.set(i, m);
			}
			
			// hemos actualizado los declarantes...actualizamos el modelo...
			((SimplifiedIndividualPanel)this.parentForm).model.setDeclarantes(declarantes);
		}
	}

	/**
	 * Tells the parent form to drop the entry it built from a right: deleteAssetFromN for
	 * SuccessionTabs, removeGoodFromN for SimplifiedIndividualPanel. Other parent types are left
	 * alone.
	 */
	private void syncAnnuity( DadesBeTipusN b )
	{
		if ( this.parentForm instanceof SuccessionTabs )
		{
			((SuccessionTabs)this.parentForm).deleteAssetFromN( b );
		}
		else if ( this.parentForm instanceof SimplifiedIndividualPanel )
		{
			((SimplifiedIndividualPanel)this.parentForm).removeGoodFromN( b );
		}
	}
	
	/**
	 * Pushes an edited asset to the parent form: updateAssetValue for SuccessionTabs, updateGood
	 * for SimplifiedIndividualPanel. Edits call it, while new assets go through updateAjuar
	 * instead.
	 */
	private void addBien( DadesBe b )
	{
		if ( this.parentForm instanceof SuccessionTabs )
		{
			((SuccessionTabs)this.parentForm).updateAssetValue( b );
		}
		else if ( this.parentForm instanceof SimplifiedIndividualPanel )
		{
			((SimplifiedIndividualPanel)this.parentForm).updateGood( b );
		}
	}
	
	/**
	 * Tells the parent form to delete its copy of an asset: deleteAsset for SuccessionTabs,
	 * removeGood for SimplifiedIndividualPanel.
	 */
	private void deleteBien( DadesBe b )
	{
		if ( this.parentForm instanceof SuccessionTabs )
		{
			((SuccessionTabs)this.parentForm).deleteAsset( b );
		}
		else if ( this.parentForm instanceof SimplifiedIndividualPanel )
		{
			((SimplifiedIndividualPanel)this.parentForm).removeGood( b );
		}
	}
	
	/**
	 * Returns the highest id in items plus one, counting assets and rights alike. An empty list
	 * gives 1, and ids 3, 7 and 5 give 8. Ids freed below the maximum are not reused, but deleting
	 * the item with the highest id lets that id be issued again.
	 */
	private int nextId()
	{
		int foo = 0;
		int id = 0;
		
		for ( int a = 0; a < this.items.size(); a++ )
		{
			if ( this.items.get(a) instanceof DadesBeTipusN )
			{
				id = ( ( DadesBeTipusN )this.items.get(a) ).getId();
			}
			else
			{
				id = ( ( DadesBe )this.items.get(a) ).getId();
			}
			
			if ( id > foo ) { foo = id; }
		}
		
		return foo + 1;
	}
	
	/**
	 * Searches items in order for the first DadesBe whose id matches and returns it, or null when
	 * no item matches.
	 */
	private DadesBe findBien( int idBienAsociado )
	{
		boolean found = false;
		DadesBe foo = null;
		for ( int i = 0; i < this.items.size() && !found; i++ )
		{
			if ( this.items.get(i) instanceof DadesBe )
			{
				DadesBe b = ( DadesBe )this.items.get(i);
				if ( b.getId() == idBienAsociado )
				{
					found = true;
					foo = b;
				}
			}
		}
		
		return foo;
	}

	/**
	 * This maps a table row to its position in items, taking the type filter into account.
	 */
	private int itemIndex( int fila )
	{
		// With no filter, rows and items share the same order one to one.
		if ( !this.controls.checkFiltro.getSelection() )
		{
			return fila;
		}
		// With the filter on, the fila-th item (counting from 0) whose type equals tipoText is the
		// row's item. For example, with types A, B, A, N and filter A, row 1 maps to position 2.
		int n = -1;
		for ( int a = 0; a < this.items.size(); a++ )
		{
			String tip = ( this.items.get(a) instanceof DadesBeTipusN ) ? ( ( DadesBeTipusN )this.items.get(a) ).getTipus() : ( ( DadesBe )this.items.get(a) ).getTipus();
			if ( tip.equals( this.controls.tipoText.getText() ) && ++n == fila )
			{
				return a;
			}
		}
		// When fewer items match than the row number, the row index itself is returned.
		return fila;
	}
}
